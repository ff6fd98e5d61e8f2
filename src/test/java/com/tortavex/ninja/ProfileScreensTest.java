/*
 * Exercises the profile screen and the three screens it opens, using the server, await and
 * placeOrder members inherited from AppTest. The list tests place an order first, so the server
 * holds one order and one unread notification titled "Order 1 requested" for the user. They wait
 * for the server's answer to set an adapter, then lay the list out by hand to get a row to read
 * and click.
 */
package com.tortavex.ninja;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileScreensTest extends AppTest {
    /**
     * The cast assumes the view found under id is a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the list from the server and lays it out; returns its first row. */
    static View firstRow(RecyclerView list) throws Exception {
        // The adapter is only set once the server's answer arrives, so reading rows earlier would
        // find nothing.
        await(() -> list.getAdapter() != null);
        // Measuring and laying out at a fixed 480 by 800 pixels makes the adapter's first row
        // exist as a child view that can be read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void profileShowsTheUserAndOpensItsScreens() {
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        assertEquals("Asha", screen.user_Name.getText().toString());
        // Rows and expected screens are paired by index, and getNextStartedActivity removes what
        // it returns, so each click must start exactly its own screen.
        View[] rows = {screen.notify, screen.track, screen.term};
        Class<?>[] opened = {Notification.class, Track_order.class, TandC.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // The content frame's first child is the layout root, whose first child is the TextView
        // holding the terms string.
        ViewGroup terms = Robolectric.buildActivity(TandC.class).setup().get().findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) terms.getChildAt(0)).getChildAt(0);
        assertEquals(screen.getString(R.string.terms), text.getText().toString());
    }

    @Test
    public void tappedNotificationIsMarkedReadAndUndoRestoresTheRow() throws Exception {
        placeOrder("Apple", "iPhone 8");
        Notification screen = Robolectric.buildActivity(Notification.class).setup().get();
        View row = firstRow(screen.recyclerView);
        assertEquals("Order 1 requested", text(row, R.id.notifytitle));
        // The tap marks notification 1 read on the server, which the await confirms, and hides the
        // row's close icon.
        row.performClick();
        await(() -> server.notifications.get(0).get("read").equals("1"));
        assertEquals(View.GONE, row.findViewById(R.id.close).getVisibility());
        // Idling the main looper shows the snackbar so its action button can be found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Undo must bring the close icon back on the same row.
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.close).getVisibility());
        row.performClick();
        // After a second tap, rebinding position 0 must leave the row looking unread again, with
        // its close icon visible and a top padding of 10.
        screen.recyclerView.getAdapter().bindViewHolder(screen.recyclerView.getChildViewHolder(row), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.close).getVisibility());
        assertEquals(10, row.getPaddingTop());

        // A fresh screen lists nothing, because the server only returns notifications whose read
        // flag is still "0".
        Notification again = Robolectric.buildActivity(Notification.class).setup().get();
        await(() -> again.recyclerView.getAdapter() != null);
        assertEquals(0, again.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void orderIsTrackedAndATapOpensItsStatus() throws Exception {
        placeOrder("Apple", "iPhone 8");
        Track_order screen = Robolectric.buildActivity(Track_order.class).setup().get();
        View row = firstRow(screen.recyclerView);
        // The first order has status "0", shown as "Requested" beside the brand.
        assertEquals("Apple Requested", text(row, R.id.mobilename) + " " + text(row, R.id.status));
        row.performClick();
        Intent popup = shadowOf(screen).getNextStartedActivity();
        assertEquals(popup_track.class.getName(), popup.getComponent().getClassName());
        // The popup gets the first order's id 1, its model and its status string "0".
        assertEquals("1 iPhone 8 0", popup.getIntExtra("trackID", 0) + " " + popup.getStringExtra("model") + " " + popup.getStringExtra("status"));
    }

    @Test
    public void listErrorShowsAToast() throws Exception {
        // With the server stopped before the screen opens, the list request fails and the screen
        // must report it in a toast starting with "error:".
        server.stop();
        Robolectric.buildActivity(Track_order.class).setup();
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error:"));
    }
}
