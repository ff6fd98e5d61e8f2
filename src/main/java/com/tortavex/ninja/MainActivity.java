/*
 * Chooses between the sign-in button and the home layout from the login flag kept by
 * SharedPrefManager. A tap on sign-in starts Google's sign-in activity through the GoogleApiClient
 * built in onCreate. Its answer comes back to onActivityResult, which saves the account, sets the
 * flag to 1, starts MyNotificationService and swaps the button for the home layout. The home
 * buttons open mobile_details and profile. The client has to be built before the sign-in button
 * can be used, since the click listener reads that field.
 */
package com.tortavex.ninja;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tortavex.ninja.services.MyNotificationService;
import com.tortavex.ninja.stored.SharedPrefManager;

/**
 * The launcher. Signed out it shows only the Google sign-in button; signed in it shows the home
 * entries, the order form and the profile.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Ties the sign-in answer in onActivityResult to the intent the sign-in button starts; results
     * with any other request code are ignored there.
     */
    static final int RC_SIGN_IN = 9001;
    GoogleApiClient client;
    Button signin, book, account;
    LinearLayout home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        signin = findViewById(R.id.signin);
        home = findViewById(R.id.home);
        book = findViewById(R.id.book);
        account = findViewById(R.id.account);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        client = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), RC_SIGN_IN);
            }
        });
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), mobile_details.class));
            }
        });
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), profile.class));
            }
        });

        // A user who signed in on an earlier run skips the sign-in button; otherwise the views
        // keep the visibility the layout gives them.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            showHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Uri photo = acct.getPhotoUrl();
            // An account without a photo is stored as an empty string, so getUserpic returns ""
            // rather than null once someone has signed in.
            SharedPrefManager.getInstance(getApplicationContext()).userLogin(acct.getId(), acct.getDisplayName(), photo == null ? "" : photo.toString());
            // Flag 1 is the value isLoggedIn checks, so the next launch goes straight to home.
            SharedPrefManager.getInstance(getApplicationContext()).check_logout(1);
            // The service reads the user id that userLogin has just stored, so it must be started
            // after that call.
            startService(new Intent(getApplicationContext(), MyNotificationService.class));
            showHome();
        } else {
            // A failed or cancelled sign-in leaves the stored user and the login flag as they
            // were.
            Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only changes view visibility; the stored login state is not touched here.
     */
    void showHome() {
        signin.setVisibility(View.GONE);
        home.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
