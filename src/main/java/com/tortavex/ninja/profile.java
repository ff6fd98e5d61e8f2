/*
 * Profile screen that shows the user's name and picture from SharedPrefManager and links to the
 * notification, order tracking and terms screens. It also logs out after a confirmation dialog.
 * onCreate builds a GoogleApiClient for Google Sign-In, which signout later uses. Inside the
 * sign-out callback, signout calls check_logout(0) on SharedPrefManager, opens MainActivity, stops
 * MyNotificationService and finishes this activity.
 */
package com.tortavex.ninja;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.tortavex.ninja.services.MyNotificationService;
import com.tortavex.ninja.stored.SharedPrefManager;

public class profile extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    TextView user_Name;
    ImageView pic;
    FrameLayout sinout;
    LinearLayout notify;
    LinearLayout track;
GoogleApiClient client;
LinearLayout term;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_profile);
         pic=findViewById(R.id.profilepic);
        user_Name=findViewById(R.id.uname);
         sinout=findViewById(R.id.sout);
         notify=findViewById(R.id.notifi);
         track=findViewById(R.id.track);
         term=findViewById(R.id.term);
        String userpic = SharedPrefManager.getInstance(getApplicationContext()).getUserpic();
        String username = SharedPrefManager.getInstance(getApplicationContext()).getUsername();

        user_Name.setText(username);
        // Glide loads the stored picture string into pic asynchronously, tied to this activity's
        // lifecycle so the load is dropped when the activity is destroyed.
        Glide.with(this).load(userpic).into(pic);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and sends unresolved connection failures to onConnectionFailed; signout
        // depends on this client.
        client = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

notify.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        startActivity(new Intent(getApplicationContext(),com.tortavex.ninja.Notification.class));
    }
});

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),com.tortavex.ninja.Track_order.class));
            }
        });


        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),com.tortavex.ninja.TandC.class));

            }
        });
        // One builder serves every tap on sinout: each tap creates and shows a fresh dialog from
        // it, and only Yes leads to signout.
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure Do You Want to log out")


                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        signout();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                ;

        sinout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.create().show();

            }
        });


    }

    void signout(){

        // The local logout steps run only inside the result callback, after Google answers, and
        // they run whatever the returned Status reports.
        Auth.GoogleSignInApi.signOut(client).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                SharedPrefManager.getInstance(getApplicationContext()).check_logout(0);
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);
                // The notification service is stopped as part of logout, and finish then removes
                // this screen so Back from MainActivity does not return to the profile.
                stopService(new Intent(getApplicationContext(), MyNotificationService.class));


                finish();

            }

        });



    }


    /**
     * Required by OnConnectionFailedListener for enableAutoManage; the body is empty, so failed
     * connections are silently ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
