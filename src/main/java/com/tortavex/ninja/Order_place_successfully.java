/*
 * Shows the confirmation layout that the order form opens once an order is sent; it has no logic
 * of its own.
 */
package com.tortavex.ninja;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells the user that the order is placed.
 */
public class Order_place_successfully extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_place_successfully);
    }
}
