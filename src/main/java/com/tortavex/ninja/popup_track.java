/*
 * Shows one tracked order in a small centred window: the id, brand and model passed in the
 * launching Intent, plus three steps whose brightness reflects the order status. A close image
 * ends the activity. The status string decides how many steps are lit, from none to all three.
 */
package com.tortavex.ninja;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class popup_track extends Activity {
    TextView id, brand, model;
    ImageView cls;
    RadioButton one, two, three;
    int match_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_t);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window is 80% of screen width and 50% of height: a 1080 x 1920 display gives 864 x
        // 960 pixels.
        getWindow().setLayout((int) (width * .8), (int) (height * .5));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        getWindow().setAttributes(params);

        id = findViewById(R.id.id);
        brand = findViewById(R.id.mobilebrand);
        model = findViewById(R.id.mod);

        cls = findViewById(R.id.cls);
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        // All three steps start dimmed; the status check below lights the reached ones.
        one.setAlpha(0.3f);
        two.setAlpha(0.3f);
        three.setAlpha(0.3f);

        Bundle extras = getIntent().getExtras();
        // Expects the Intent to carry extras with a non-null "status" string; without them these
        // lines throw.
        String status = extras.getString("status");
        // trackID is read as an int, so a missing key shows 0.
        id.setText(":  " + getIntent().getExtras().getInt("trackID"));
        brand.setText(":  " + getIntent().getExtras().getString("brand"));
        model.setText(":  " + getIntent().getExtras().getString("model"));

        // "1" lights step one, "2" steps one and two, "3" all three; any other value leaves all
        // dimmed.
        if (status.equals("1")) {
            one.setAlpha(1f);


        } else if (status.equals("2")) {
            one.setAlpha(1f);
            two.setAlpha(1f);
        } else if (status.equals("3")) {
            three.setAlpha(1f);
            one.setAlpha(1f);
            two.setAlpha(1f);
        }
    }

}
