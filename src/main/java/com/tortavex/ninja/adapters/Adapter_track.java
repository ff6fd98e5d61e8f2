/*
 * Lists tracked orders in a RecyclerView, showing each row's title and a word for its numeric
 * status. Tapping a row's open area starts popup_track. onBindViewHolder turns the status code
 * into a label and attaches a listener that passes the row's id, title, model and raw status code
 * as Intent extras.
 */
package com.tortavex.ninja.adapters;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavex.ninja.R;
import com.tortavex.ninja.popup_track;
import com.tortavex.ninja.stored.TrackList;

import java.util.HashMap;
import java.util.List;

public class Adapter_track extends RecyclerView.Adapter<Adapter_track.ProductViewHolder> {

    private Context mCtx;
    private List<TrackList> productList;

    private int STORAGE_PERMISSION_CODE = 1;
    HashMap<String,Runnable> pendingRunnables = new HashMap<>();
    private int userId;
    private int Vid;
    Intent intent;
    private ProgressDialog uploading;
    private Long reference;






    /**
     * Keeps the caller's list reference rather than a copy, so later changes appear only after the
     * caller notifies the adapter.
     */
    public Adapter_track(Context mCtx, List<TrackList> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.track_layout, parent, false);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {

        final TrackList product = productList.get(position);

        final int Mid= product.getId();


    holder.title.setText(String.valueOf(product.getTitle()));
        // Codes map 0 to Requested, 1 to Submitted, 2 to Processing and 3 to Completed; a status
        // of 2 shows Processing, while any other value leaves the label empty.
        String status = String.valueOf(product.getStatus());
   String mystatus = "";
   if (status.equals("0")){
       mystatus = "Requested";
   }
   else if (status.equals("1")){
       mystatus = "Submitted";
   }
   else if (status.equals("2")){
       mystatus = "Processing";
   }
   else if (status.equals("3")){
       mystatus = "Completed";
   }
         holder.status.setText(""+mystatus);

      holder.open.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              intent=new Intent(mCtx, popup_track.class);
              intent.putExtra("trackID",Mid);
              intent.putExtra("brand",product.getTitle());
              intent.putExtra("model",product.getModel());
              // The raw code string goes to popup_track rather than the label, for example "2"
              // instead of "Processing".
              intent.putExtra("status", status);



              // mCtx need not be an Activity, and starting an activity from a non-Activity context
              // requires FLAG_ACTIVITY_NEW_TASK.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              mCtx.startActivity(intent);


          }
      });
    }



    @Override
    public int getItemCount() {
        return productList.size();
    }


    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TextView status;
        LinearLayout open;

        public ProductViewHolder(View itemView) {
            super(itemView);



            title = itemView.findViewById(R.id.mobilename);
            status = itemView.findViewById(R.id.status);
            open = itemView.findViewById(R.id.popupview);



        }
    }

    /**
     * Dismisses uploading when a DownloadManager broadcast's download id equals reference; -1 is
     * the value read when the extra is absent.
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
