/*
 * Shows notifications in a RecyclerView, one title and description per row, and reports a row to
 * the server when the user taps it. onBindViewHolder fills each recycled ProductViewHolder from
 * the list and wires the tap. The tap first posts the row's id through update, then collapses the
 * row and offers an Undo on a Snackbar. The adapter reads the caller's list directly in both
 * binding and getItemCount.
 */
package com.tortavex.ninja.adapters;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tortavex.ninja.R;
import com.tortavex.ninja.stored.Constanc;
import com.tortavex.ninja.stored.NotificationList;
import com.tortavex.ninja.stored.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter_notification extends RecyclerView.Adapter<Adapter_notification.ProductViewHolder> {

    private Context mCtx;
    private List<NotificationList> productList;

    private int STORAGE_PERMISSION_CODE = 1;
    HashMap<String,Runnable> pendingRunnables = new HashMap<>();
    private int userId;
    private int Vid;
    Intent intent;
    private ProgressDialog uploading;
    private Long reference;





    /**
     * Stores the given list reference, not a copy, so the caller must notify the adapter after
     * changing it for rows to match getItemCount.
     */
    public Adapter_notification(Context mCtx, List<NotificationList> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.notification_layout, parent, false);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {

        NotificationList product = productList.get(position);

        // Captured by the tap listener below; since the listener is replaced on every bind, a tap
        // posts the id of the item last bound to this holder.
        int inmsgid= product.getId();


        // Concatenating with an empty string turns a null title or description into the text
        // "null" instead of throwing.
        holder.title.setText(""+product.getTitle());
        holder.desc.setText(""+product.getDiscription());
        // A recycled holder may still be collapsed by a tap on another notification.
        holder.close.setVisibility(View.VISIBLE);
        // 10 px on every side is the expanded look; the tap handler sets 0 and Undo sets 10 again,
        // so all three places must agree.
        holder.p.setPadding(10,10,10,10);


        holder.p.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // The request goes out at once, before the Snackbar shows, and Undo below sends
                // nothing, so undoing only restores the row on screen.
                update(inmsgid);

                holder.close.setVisibility(View.GONE);
                holder.p.setPadding(0, 0, 0, 0);

                Snackbar snackbar = Snackbar
                        .make(view, "Do You Want Undo This Message???", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.YELLOW)
                        .setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        holder.close.setVisibility(View.VISIBLE);
                        holder.p.setPadding(10,10,10,10);



                    }
                });



                snackbar.show();

            }
        });
    }



    @Override
    public int getItemCount() {
        return productList.size();
    }

    private void update(final int order_id) {

        // Posts the id as the form field "id" to Constanc.NOTIFICATION_INNER_UPDATES; Volley calls
        // getParams for the body when it sends, and the reply text is ignored.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constanc.NOTIFICATION_INNER_UPDATES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only shows Volley's message in a long Toast; the row stays
                        // collapsed and nothing is retried.
                        Toast.makeText(mCtx, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(order_id));
                return params;
            }
        };

        // The request is queued through RequestHandler for mCtx and runs asynchronously, so update
        // returns before any reply.
        RequestHandler.getInstance(mCtx).addToRequestQueue(stringRequest);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;
        LinearLayout close;
        FrameLayout p;
        public static final String SHARED_PREF_NAME = "myloginapp";
        public static final String GROUPSNAME_SHARED_PREF = "groupname";

        public ProductViewHolder(View itemView) {
            super(itemView);



            title = itemView.findViewById(R.id.notifytitle);
            desc = itemView.findViewById(R.id.notificationdisck);
            close = itemView.findViewById(R.id.close);
            p = itemView.findViewById(R.id.p);

            // enableTransitionType exists from API 16 (Jelly Bean), hence the check; enabling
            // CHANGING lets the close container's LayoutTransition animate bound changes as well
            // as views appearing and disappearing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ViewGroup container = itemView.findViewById(R.id.close);
                container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            }



        }
    }

    /**
     * Dismisses uploading when a DownloadManager broadcast carries the download id held in
     * reference; -1 is the value read when the id extra is absent.
     */
    BroadcastReceiver onDownloadComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long reviced=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            if (reference==reviced){

                uploading.dismiss();


            }


        }
    };




}
