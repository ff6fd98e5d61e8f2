/*
 * Finds the device's last known position and saves it as latitude and longitude strings in
 * SharedPreflocation, which the order form sends with an order. onCreate asks for fine-location
 * permission when it is missing but calls showLocation straight away. Without the permission that
 * first call only shows the no-location text, and onRequestPermissionsResult calls it again once
 * the user answers. The back button just finishes the screen.
 */
package com.tortavex.ninja;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortavex.ninja.stored.SharedPreflocation;

/**
 * Stores the device's last known location as the pick-up location of the order.
 */
public class locator extends AppCompatActivity {
    TextView location;
    Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locator);
        location = findViewById(R.id.location);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!hasPermission()) {
            // Request code 1 is never checked afterwards. Any permission answer re-runs
            // showLocation, which checks the permission itself.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        showLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether the user granted or denied; after a denial it only shows the no-location
        // text again.
        showLocation();
    }

    boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** GPS first, then the network; with no location, or no permission, nothing is stored. */
    void showLocation() {
        Location loc = null;
        if (hasPermission()) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // getLastKnownLocation returns a cached fix and asks for no new one, so a device with
            // no recent fix from either provider stores nothing.
            loc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null) {
                loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (loc == null) {
            location.setText(R.string.no_location);
            return;
        }
        // String.valueOf keeps Java's double formatting, so 12.5 and 77.25 are stored as "12.5"
        // and "77.25".
        String latitude = String.valueOf(loc.getLatitude()), longitude = String.valueOf(loc.getLongitude());
        // An earlier stored location is replaced only when a new one is found; the early return
        // above leaves the old value in place.
        SharedPreflocation.getInstance(getApplicationContext()).setLocation(latitude, longitude);
        location.setText(getString(R.string.location_found, latitude, longitude));
    }
}
