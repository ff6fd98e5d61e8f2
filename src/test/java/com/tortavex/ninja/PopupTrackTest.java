/*
 * Starts popup_track under Robolectric with a track id, brand, model and status in its Intent,
 * then checks which of its three step views are fully opaque and how the order details are
 * labelled.
 */
package com.tortavex.ninja;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupTrackTest {
    /**
     * Only the status extra varies between calls; setup() takes the activity through create, start
     * and resume so its views are filled before the test reads them.
     */
    static popup_track open(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), popup_track.class)
                .putExtra("trackID", 7).putExtra("brand", "Apple").putExtra("model", "iPhone 8").putExtra("status", status);
        return Robolectric.buildActivity(popup_track.class, intent).setup().get();
    }

    static String lit(popup_track popup) {
        return "" + popup.one.getAlpha() + popup.two.getAlpha() + popup.three.getAlpha();
    }

    @Test
    public void statusLightsItsStepsAndTheOrderIsShown() {
        popup_track popup = open("2");
        // Status "2" lights the first two steps, "3" lights all three, and "0" leaves all three
        // dimmed at 0.3.
        assertEquals("1.01.00.3", lit(popup));
        assertEquals(":  7", popup.id.getText().toString());
        assertEquals(":  Apple", popup.brand.getText().toString());
        assertEquals(":  iPhone 8", popup.model.getText().toString());
        assertEquals("1.01.01.0", lit(open("3")));
        assertEquals("0.30.30.3", lit(open("0")));
    }
}
