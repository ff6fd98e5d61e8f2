/*
 * Shows the terms-and-conditions layout and nothing else; it reads no data and stores none.
 */
package com.tortavex.ninja;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the terms and conditions.
 */
public class TandC extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tand_c);
    }
}
