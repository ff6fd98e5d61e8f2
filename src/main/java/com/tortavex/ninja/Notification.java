/*
 * Shows the server's notifications for the stored user id in a list. onCreate sets up an empty
 * RecyclerView and posts the id through RequestHandler.loadUserList. When the JSON array arrives,
 * each object becomes a NotificationList and an Adapter_notification is attached over all of them.
 * A network error shows a toast with the error message instead, and the list gets no adapter.
 */
package com.tortavex.ninja;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortavex.ninja.adapters.Adapter_notification;
import com.tortavex.ninja.stored.Constanc;
import com.tortavex.ninja.stored.NotificationList;
import com.tortavex.ninja.stored.RequestHandler;
import com.tortavex.ninja.stored.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's unread notifications.
 */
public class Notification extends AppCompatActivity {
    RecyclerView recyclerView;
    List<NotificationList> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationList = new ArrayList<>();
        // Read from SharedPrefManager as saved at sign-in; it is null if nobody has signed in yet.
        String id = SharedPrefManager.getInstance(getApplicationContext()).getUserid();
        RequestHandler.getInstance(getApplicationContext()).loadUserList(Constanc.NOTIFICATION_LIST, id, new RequestHandler.ListListener() {
            @Override
            public void onList(JSONArray array) throws JSONException {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Each object needs the keys id, title and description. A missing key throws
                    // JSONException, which loadUserList catches, so this loop stops and no adapter
                    // is set.
                    notificationList.add(new NotificationList(obj.getInt("id"), obj.getString("title"), obj.getString("description")));
                }
                // The adapter is set once, after the whole array is read, so an empty array gives
                // an empty list rather than none.
                recyclerView.setAdapter(new Adapter_notification(Notification.this, notificationList));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "error:" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
