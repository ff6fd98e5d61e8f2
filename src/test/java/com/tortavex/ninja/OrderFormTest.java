/*
 * Drives the order form, mobile_details, and the locator screen through their views while
 * RepairServer answers the brand, model and order requests. Each test gets a freshly set-up form
 * and the two preference singletons the form reads and writes. A test can therefore seed a choice
 * directly, or check what a click stored. Dialog contents are reached through the form's
 * dialogView fields, and waits on the server go through AppTest.await.
 */
package com.tortavex.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavex.ninja.stored.SharedPrefMobileDetails;
import com.tortavex.ninja.stored.SharedPreflocation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class OrderFormTest extends AppTest {
    mobile_details form;
    SharedPrefMobileDetails chosen;
    SharedPreflocation location;

    @Before
    public void openForm() {
        // setup takes the activity through create, start and resume, so its click listeners are in
        // place before any test clicks.
        form = Robolectric.buildActivity(mobile_details.class).setup().get();
        chosen = SharedPrefMobileDetails.getInstance(RuntimeEnvironment.getApplication());
        location = SharedPreflocation.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the text of row i of a dialog's list, whose rows are TextViews under parentLayout.
     */
    static String text(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }

    @Test
    public void brandFromServerThenThatBrandsModels() throws Exception {
        // R.id.one opens the brand dialog, which fills from the server's brand list.
        form.findViewById(R.id.one).performClick();
        LinearLayout brands = form.dialogView.findViewById(R.id.parentLayout);
        // The dialog has three rows once the answer arrives, with Apple in the second.
        await(() -> brands.getChildCount() == 3);
        assertEquals("Apple", text(brands, 1));
        // One click on a row both shows the name on the form and stores it in
        // SharedPrefMobileDetails.
        brands.getChildAt(1).performClick();
        assertEquals("Apple", form.brandname.getText().toString());
        assertEquals("Apple", chosen.getBrand());

        // R.id.three opens the model dialog for the brand just stored.
        form.findViewById(R.id.three).performClick();
        LinearLayout models = form.dialogView2.findViewById(R.id.parentLayout);
        await(() -> models.getChildCount() == 2);
        assertEquals("iPhone X", text(models, 0));
        models.getChildAt(1).performClick();
        assertEquals("iPhone 8", form.modelname.getText().toString());
        assertEquals("iPhone 8", chosen.getModel());
    }

    @Test
    public void modelAsksForBrandFirstThenListsTheStoredBrandsModels() throws Exception {
        // With no brand stored, the model button only shows an alert asking for one.
        form.findViewById(R.id.three).performClick();
        assertEquals("Please select your mobile brand", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Storing brand id 2 directly, without the brand dialog, is enough for the model list to
        // load that brand's two models.
        chosen.brand("Apple", "2");
        form.findViewById(R.id.three).performClick();
        LinearLayout models = form.dialogView2.findViewById(R.id.parentLayout);
        await(() -> models.getChildCount() == 2);
        assertEquals("iPhone X", text(models, 0));
    }

    @Test
    public void pickupAndDeliveryOpensLocator() {
        chosen.brand("Apple", "2");
        // R.id.two opens the pick-up dialog. Its first row starts no activity and its second opens
        // locator, as the next lines check.
        form.findViewById(R.id.two).performClick();
        LinearLayout options = form.dialogView3.findViewById(R.id.parentLayout);
        options.getChildAt(0).performClick();
        // getNextStartedActivity is null when nothing was started, so this proves the first option
        // stays on the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        options.getChildAt(1).performClick();
        assertEquals(locator.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locatorStoresTheNetworkLocationWhenGpsHasNone() {
        // Granting before the screen is built lets the first showLocation call in onCreate find a
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        // Only the network provider has a fix, so showLocation falls through from GPS to network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        locator screen = Robolectric.buildActivity(locator.class).setup().get();
        // 12.5 and 77.25 are stored as the strings "12.5" and "77.25" and shown in the text below.
        assertEquals("12.5 77.25", location.getKeyLatitude() + " " + location.getlangitude());
        assertEquals("Latitude: 12.5\nLongitude: 77.25", screen.location.getText().toString());
        screen.back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void locatorWithoutPermissionAsksForItAndStoresNothing() {
        // No permission is granted, so onCreate requests it and showLocation finds nothing.
        locator screen = Robolectric.buildActivity(locator.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Location not available", screen.location.getText().toString());
        // Nothing was stored, so the getter gives its "" default.
        assertEquals("", location.getKeyLatitude());
    }

    /**
     * Types the problem into the EditText of the R.id.four dialog and presses the given button.
     * Idling the looper lets the dialog's click handling run before the caller checks.
     */
    void describe(String problem, int button) {
        form.findViewById(R.id.four).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(problem);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void problemIsKeptOnOkOnly() {
        describe("Screen cracked", DialogInterface.BUTTON_POSITIVE);
        describe("Battery", DialogInterface.BUTTON_NEGATIVE);
        // The text confirmed with OK is kept in m_Text, and the later Cancel leaves it unchanged.
        assertEquals("Screen cracked", form.m_Text);
    }

    @Test
    public void orderSendsEveryFieldClearsTheFormAndConfirms() throws Exception {
        chosen.brand("Apple", "2");
        chosen.model("iPhone 8");
        location.setLocation("12.5", "77.25");
        describe("Screen cracked", DialogInterface.BUTTON_POSITIVE);
        form.findViewById(R.id.two).performClick();
        ((LinearLayout) form.dialogView3.findViewById(R.id.parentLayout)).getChildAt(0).performClick();
        form.findViewById(R.id.nextbtn).performClick();
        // The form finishes only after the order request returns, so once this wait ends the
        // server holds the order.
        await(() -> form.isFinishing());
        Map<String, String> order = server.orders.get(0);
        // Joining the seven fields with spaces lets one comparison check all of them, in order.
        assertEquals("u1 Apple iPhone 8 Visit Store & Submit Screen cracked 12.5 77.25", String.join(" ", order.get("user_id"), order.get("brand_name"),
                order.get("model_name"), order.get("address"), order.get("description"), order.get("latitude"), order.get("longitude")));
        assertEquals(Order_place_successfully.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // After sending, the form has cleared the chosen brand and the stored location, and it
        // opens the confirmation screen.
        assertNull(chosen.getBrand());
        assertEquals("", location.getKeyLatitude());
    }

    @Test
    public void orderNeedsAModelAndGoesThroughWithoutALocation() throws Exception {
        chosen.brand("Apple", "2");
        // A brand without a model fails the form's check with a toast and sends nothing.
        form.findViewById(R.id.nextbtn).performClick();
        assertEquals("Please Choose all Above Fields", ShadowToast.getTextOfLatestToast());
        chosen.model("iPhone 8");
        form.findViewById(R.id.nextbtn).performClick();
        await(() -> server.orders.size() == 1);
        // No location was stored, so latitude goes out as the getter's empty string and the order
        // still reaches the server.
        assertEquals("", server.orders.get(0).get("latitude"));
    }
}
