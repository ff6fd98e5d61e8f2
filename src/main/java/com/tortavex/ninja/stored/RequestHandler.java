/*
 * Keeps one Volley RequestQueue for the process and sends the POST requests that fetch a user's
 * lists. getInstance creates the handler on first use. loadUserList sends the user id as the form
 * field user_id and parses the reply as a JSON array before passing it to the caller's
 * ListListener. Volley delivers replies on the main thread, so listeners may touch views directly.
 */
package com.tortavex.ninja.stored;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's one Volley request queue.
 */
public class RequestHandler {
    private static RequestHandler mInstance;
    private RequestQueue mRequestQueue;

    private RequestHandler(Context context) {
        // The application context lets the queue outlive whichever activity or service called
        // getInstance first.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestHandler(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }

    public interface ListListener {
        /**
         * Implementations may throw JSONException while reading the array; loadUserList catches
         * it.
         */
        void onList(JSONArray list) throws JSONException;
    }

    /**
     * Posts the user's id to one of the user's lists (notifications, orders) and hands on the JSON
     * array that the server answers.
     */
    public void loadUserList(String url, final String userId, final ListListener listener, Response.ErrorListener errorListener) {
        addToRequestQueue(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON array, or a listener that throws JSONException,
                    // only prints a stack trace. Neither the ListListener nor the error listener
                    // hears of it.
                    listener.onList(new JSONArray(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes this map as the POST body, so the server receives the id
                // under the name user_id.
                params.put("user_id", userId);
                return params;
            }
        });
    }
}
