/*
 * Collects the details of a phone repair order on one screen and sends them to the server. Four
 * tappable rows open dialogs: brand and model lists are fetched with Volley POST requests and
 * drawn as text rows, while the receive options and the problem text are built locally. Each
 * choice lands in an activity field and, for brand and model, also in SharedPrefMobileDetails,
 * which the model request and the order button read back. The model and receive-option dialogs
 * open only after a brand is stored. placeOrder posts the stored brand and model, user id,
 * location and on-screen fields together, then clears the stores on success.
 */
package com.tortavex.ninja;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tortavex.ninja.stored.Brand_List;
import com.tortavex.ninja.stored.Constanc;
import com.tortavex.ninja.stored.RequestHandler;
import com.tortavex.ninja.stored.SharedPrefManager;
import com.tortavex.ninja.stored.SharedPrefMobileDetails;
import com.tortavex.ninja.stored.SharedPreflocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobile_details extends AppCompatActivity{
    /**
     * m_Text holds the problem text, set only by the OK button of the problem dialog; it stays
     * empty until then and is sent as the order description.
     */
    public String m_Text = "",mobile="";
    /**
     * ID is the server brand_id of the last tapped brand row, stored with the name so loadModel
     * can send it.
     */
    int ID=0;
    /**
     * OPT is the receive option text, sent as the order address; it stays empty if no option was
     * tapped, because placeOrder does not check it.
     */
    String strName="",  MODEL="",  OPT="";
    LinearLayout one, two, three, four;
    Button placeorder;
    List<Brand_List> brand;
    ArrayAdapter BrandAdapter;
    TextView modelname, brandname;
    /**
     * Each is re-inflated every time its dialog opens, and the load methods look up parentLayout
     * in the newest one, so rows never pile up across openings.
     */
    View dialogView ,dialogView2,dialogView3;
    /**
     * Row lists for the brand, model and option dialogs; the changeDefaultColor methods walk them
     * to clear the highlight, so each list must be filled before its rows can be tapped.
     */
    List<TextView> idList,idList2,idList3 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window lay out past the screen bounds, so the content can draw under the
            // system bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        placeorder = findViewById(R.id.nextbtn);
        brandname = findViewById(R.id.brandname);
        modelname = findViewById(R.id.modelname);

        brand = new ArrayList<>();
        BrandAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag is 1 or 0, so the AND is nonzero only when both are stored: brand
                // stored and model null gives 1 & 0 = 0 and shows the toast.
                int brand = SharedPrefMobileDetails.getInstance(getApplicationContext()).getBrand() != null ? 1 : 0,
                        model = SharedPrefMobileDetails.getInstance(getApplicationContext()).getModel() != null ? 1 : 0;
                if((brand & model) != 0){
                    // Option and problem text are not checked here; they go out as whatever the
                    // fields hold, empty strings by default.
                    placeOrder();
                }else{
                    Toast.makeText(mobile_details.this, "Please Choose all Above Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /** this button loads brand details**/
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                builder.setIcon(R.drawable.ic_term);
                builder.setTitle("Select Brand Name:-");

                LayoutInflater layoutInflater = getLayoutInflater();
                // A new view each opening means loadBrand adds rows to an empty list instead of
                // appending to the rows of an earlier opening.
                dialogView = layoutInflater.inflate(R.layout.dialog_layout, null);
                builder.setView(dialogView);
                // The request is asynchronous, so the dialog is shown first and the brand rows
                // appear in it once the response arrives.
                loadBrand();
                builder.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                builder.show();


            }
        });
        /** this button loads model details **/
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model dialog opens only after a brand has been stored. The model request
                // sends the stored brand id, so a brand chosen earlier still counts.
                if (SharedPrefMobileDetails.getInstance(getApplicationContext()).isBrandChosed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                    builder.setIcon(R.drawable.ic_menu_send);
                    builder.setTitle("Select Model Name:-");

                    LayoutInflater layoutInflater = getLayoutInflater();
                    dialogView2 = layoutInflater.inflate(R.layout.dialog_layout, null);
                    builder.setView(dialogView2);
                    // The model rows also arrive after show(); the request sends the brand id
                    // stored at the time Volley builds the body.
                    loadModel();
                    builder.setNegativeButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    builder.show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                    builder.setMessage("Please select your mobile brand");

                    builder.setTitle("Message: ");
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });
      /** this button loads the receive options **/
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receive options do not depend on the brand, yet they are gated on it the
                // same way as the model dialog.
                if (SharedPrefMobileDetails.getInstance(getApplicationContext()).isBrandChosed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                    builder.setIcon(R.drawable.ic_smartphone);
                    builder.setTitle("How to receive Mobile");
                    LayoutInflater layoutInflater = getLayoutInflater();
                    dialogView3 = layoutInflater.inflate(R.layout.dialog_layout, null);
                    builder.setView(dialogView3);
                    // locationOpt builds its rows synchronously, so they are present when the
                    // dialog first shows.
                    locationOpt();
                    builder.setNegativeButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                    builder.setMessage("Please select your mobile brand");
                    builder.setTitle("Message: ");
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });
      /** this button input problem details **/
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mobile_details.this);
                builder.setTitle("Describe Problem");

// Set up the input
                final EditText input = new EditText(mobile_details.this);
// Specify the type of input expected
                input.setHint("Mention Your Compliant");
                input.setPadding(50,50,50,50);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

// Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read only on OK; the text becomes the order description the next time
                        // placeOrder runs.
                        m_Text = input.getText().toString();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves m_Text as it was, so earlier confirmed text is kept.
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });


    }
    /**
     * Resets every brand row to white with black text so that only the row tapped next carries the
     * pink highlight; it needs idList from a loadBrand response.
     */
    public void changeDefaultColor() {
        for (int i = 0; i < idList.size(); i++) {
            TextView tv = idList.get(i);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.parseColor("#000000"));
        }
    }
    /**
     * Same reset for the model rows in idList2, called before the tapped model is highlighted.
     */
    public void changeDefaultColor2() {
        for (int i = 0; i < idList2.size(); i++) {
            TextView tv = idList2.get(i);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.parseColor("#000000"));
        }
    }
    /**
     * Same reset for the receive-option rows in idList3.
     */
    public void changeDefaultColor3() {
        for (int i = 0; i < idList3.size(); i++) {
            TextView tv = idList3.get(i);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Builds the two receive-option rows locally into the option dialog; no request is made, so
     * rows exist as soon as this returns.
     */
    public void locationOpt() {
        final LinearLayout parentLayout = dialogView3.findViewById(R.id.parentLayout);
        idList3 = new ArrayList<>(3);
        final String options[] = new String[]{"Visit Store & Submit", "Pickup & Delivery"};

        for (int i = 0; i < options.length; i++) {
            final String option = options[i];
          final  TextView checkedTextView = new TextView(getApplicationContext());
            checkedTextView.setText(option);
            // The view id is just the row's position, 0 or 1 here, and is not read back in this
            // class.
            checkedTextView.setId(i);
            idList3.add(checkedTextView);
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OPT is set before the check so the chosen text is already in place for
                    // placeOrder even when another screen opens.
                    OPT = option;
                    changeDefaultColor3();
                    checkedTextView.setBackgroundColor(Color.parseColor("#ff15b2"));
                    checkedTextView.setTextColor(Color.parseColor("#ffffff"));
                    // Only "Pickup & Delivery" opens the locator screen; "Visit Store & Submit"
                    // just records and highlights the choice.
                    if(OPT.equals("Pickup & Delivery")) {
                        startActivity(new Intent(mobile_details.this, locator.class));
                    }
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkedTextView.setTextAppearance(android.R.style.TextAppearance_Large);
            } else {
                checkedTextView.setTextSize(20);
            }
            checkedTextView.setTextColor(Color.parseColor("#000000"));
            checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 10);
            checkedTextView.setLayoutParams(params);
            checkedTextView.setPaddingRelative(100, 10, 15, 10);
            Drawable img = getResources().getDrawable(R.drawable.ic_smartphone);
            // The same phone icon is set at the start and end of every row.
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(img, null, img, null);
            checkedTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            parentLayout.addView(checkedTextView);
        }

    }
    /** this method loads model details**/
    public void loadModel() {
        // Found in dialogView2, which must already be inflated by the model button before this
        // runs.
        final LinearLayout parentLayout = dialogView2.findViewById(R.id.parentLayout);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constanc.MODEL_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray model_json = new JSONArray(response);
                    // Replaced on every response, so changeDefaultColor2 resets only the rows of
                    // the current dialog.
                    idList2 = new ArrayList<>(model_json.length());
                    for (int i = 0; i < model_json.length(); i++) {
                        JSONObject obj2 = model_json.getJSONObject(i);
                        // Each array element needs a string model_name; a missing key throws
                        // JSONException and stops the loop at that element.
                        final String model = obj2.getString("model_name");
                        final TextView checkedTextView = new TextView(getApplicationContext());
                        checkedTextView.setText(model);
                        checkedTextView.setId(i);
                        idList2.add(checkedTextView);
                        checkedTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap updates the field, the on-screen label and the stored
                                // model in that order; the stored value is what makes the order
                                // button accept the form.
                                MODEL = model;
                                changeDefaultColor2();
                                checkedTextView.setBackgroundColor(Color.parseColor("#ff15b2"));
                                checkedTextView.setTextColor(Color.parseColor("#ffffff"));
                                modelname.setText(MODEL);
                                SharedPrefMobileDetails.getInstance(getApplicationContext()).model(MODEL);
                            }
                        });
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkedTextView.setTextAppearance(android.R.style.TextAppearance_Large);
                        } else {
                            checkedTextView.setTextSize(20);
                        }
                        checkedTextView.setTextColor(Color.parseColor("#000000"));
                        checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 10);
                        checkedTextView.setLayoutParams(params);
                        checkedTextView.setPaddingRelative(100, 10, 15, 10);
                        Drawable img = getResources().getDrawable(R.drawable.ic_smartphone);
                        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(img, null, img, null);
                        checkedTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        parentLayout.addView(checkedTextView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures end here with only a toast; the dialog stays open
                // with no rows.
                Toast.makeText(getApplicationContext(), "error:" + error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Posts the stored brand id as a string, taken from the last brand tap, possibly
                // in an earlier visit to this screen.
                params.put("id", SharedPrefMobileDetails.getInstance(getApplicationContext()).getBrandId());
                return params;
            }
        };
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    public void loadBrand() {
        // Found in dialogView, which the brand button inflates just before calling this.
        final LinearLayout parentLayout = dialogView.findViewById(R.id.parentLayout);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constanc.BRAND_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray brand_json = new JSONArray(response);
                    // Rebuilt per response, capacity sized to the number of brands, so
                    // changeDefaultColor only touches current rows.
                    idList = new ArrayList<>(brand_json.length());
                    for (int i = 0; i < brand_json.length(); i++) {
                        JSONObject obj = brand_json.getJSONObject(i);
                        // brand_id must be readable as an int and brand_name as a string, or the
                        // loop stops with a JSONException toast.
                        final int id = obj.getInt("brand_id");
                        final String brands = obj.getString("brand_name");

                        final TextView checkedTextView = new TextView(getApplicationContext());
                        checkedTextView.setText(brands);
                        checkedTextView.setId(i);
                        idList.add(checkedTextView);
                        checkedTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // ID is captured per row and stored with the name for loadModel.
                                ID = id;
                                strName=brands;
                                changeDefaultColor();
                                checkedTextView.setBackgroundColor(Color.parseColor("#ff15b2"));
                                checkedTextView.setTextColor(Color.parseColor("#ffffff"));
                                brandname.setText(strName);
                                SharedPrefMobileDetails.getInstance(getApplicationContext()).brand(strName,String.valueOf(ID));
                            }
                        });
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkedTextView.setTextAppearance(android.R.style.TextAppearance_Large);
                        } else {
                            checkedTextView.setTextSize(20);
                        }
                        checkedTextView.setTextColor(Color.parseColor("#000000"));
                        checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 10);
                        checkedTextView.setLayoutParams(params);
                        checkedTextView.setPaddingRelative(100, 10, 15, 10);
                        Drawable img = getResources().getDrawable(R.drawable.ic_smartphone);
                        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(img, null, img, null);
                        checkedTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        parentLayout.addView(checkedTextView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "error:" + error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The brand list request is posted with an empty body.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    public void placeOrder() {
        // These five values are read once, when the order button is tapped, and captured for
        // getParams; OPT and m_Text are instead read from the fields when Volley builds the body.
        final String Brand =SharedPrefMobileDetails.getInstance(getApplicationContext()).getBrand(),
                Model=SharedPrefMobileDetails.getInstance(getApplicationContext()).getModel(),
                id =  SharedPrefManager.getInstance(getApplicationContext()).getUserid(),
                latitude = SharedPreflocation.getInstance(getApplicationContext()).getKeyLatitude(),
                langitud = SharedPreflocation.getInstance(getApplicationContext()).getlangitude();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constanc.ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON object; anything else throws and falls to the
                    // "Not Placed" toast below.
                    JSONObject arry = new JSONObject(response);
                    // Only status_code 1 counts as placed. Clearing both stores makes the next
                    // order start empty. finish() keeps Back from returning to this filled form.
                    // Any other code, or a response without status_code, keeps the stored choices
                    // so the user can retry.
                    if (arry.getInt("status_code")==1) {
                        Toast.makeText(mobile_details.this, "successfully order....\nWe will Contact you Shortly", Toast.LENGTH_LONG).show();
                        SharedPrefMobileDetails.getInstance(getApplicationContext()).CLEARALL();
                        SharedPreflocation.getInstance(getApplicationContext()).CLEARALL();
                        startActivity(new Intent(mobile_details.this, Order_place_successfully.class));
                        finish();
                    } else {
                        Toast.makeText(mobile_details.this, "Not Placed", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mobile_details.this, "Not Placed", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "error:" + error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // user_id comes from SharedPrefManager, not from this screen.
                params.put("user_id", id);
                params.put("brand_name", Brand);
                params.put("model_name", Model);
                // The server field named address receives the receive option text held in OPT.
                params.put("address", OPT);
                // notification is always sent as the string "0".
                params.put("notification", String.valueOf(0));
                params.put("description", m_Text);
                // Latitude and longitude come from SharedPreflocation, which this screen clears
                // only after a successful order.
                params.put("latitude", latitude);
                params.put("longitude", langitud);
                return params;
            }
        };
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }



}
