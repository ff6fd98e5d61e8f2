/*
 * Turns each notification the server holds for the stored user into a system notification.
 * onCreate registers the channel these notifications use on Android 8 and later. Each
 * onStartCommand posts the user id through RequestHandler.loadUserList and calls showNotification
 * for every object in the answer. A network error posts nothing.
 */
package com.tortavex.ninja.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortavex.ninja.Notification;
import com.tortavex.ninja.R;
import com.tortavex.ninja.stored.Constanc;
import com.tortavex.ninja.stored.RequestHandler;
import com.tortavex.ninja.stored.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started at sign-in and stopped at sign-out: posts a system notification for each of the user's
 * notifications on the server. Tapping one opens the notification list.
 */
public class MyNotificationService extends Service {
    /**
     * The same id names the channel created in onCreate and the channel of every notification
     * built in showNotification, so the two must stay equal.
     */
    static final String CHANNEL_ID = "orders";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it offers no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26 on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String id = SharedPrefManager.getInstance(getApplicationContext()).getUserid();
        RequestHandler.getInstance(getApplicationContext()).loadUserList(Constanc.NOTIFICATION_LIST, id, new RequestHandler.ListListener() {
            @Override
            public void onList(JSONArray array) throws JSONException {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    showNotification(obj.getInt("id"), obj.getString("title"), obj.getString("description"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // If the process is killed, the system does not restart the service; the next startService
        // call fetches the list again.
        return START_NOT_STICKY;
    }

    void showNotification(int id, String title, String description) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The server id is both the PendingIntent request code and the notify id. Each
        // notification therefore gets its own tap action, and a later fetch replaces a
        // notification with the same id instead of adding another. FLAG_IMMUTABLE exists only from
        // API 23, so older versions pass 0.
        PendingIntent open = PendingIntent.getActivity(this, id, new Intent(this, Notification.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // setAutoCancel removes the notification once it is tapped, and the tap opens the
        // Notification list screen.
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_smartphone)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
