/*
 * Launches MainActivity and profile under Robolectric and reads the results from
 * SharedPrefManager, Robolectric's record of started and stopped activities and services, and
 * toasts. signIn forces the signed-out state, taps sign-in, then hands back a result Intent whose
 * extras carry the account, so the activity's result handling decides what happens. Sign-out goes
 * through a confirm dialog whose answer is applied only after the main looper runs. The service
 * test depends on placeOrder leaving one unread notification on the server for the user.
 */
package com.tortavex.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tortavex.ninja.services.MyNotificationService;
import com.tortavex.ninja.stored.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app at its launcher: sign-in, home, sign-out and the notification service. */
public class SignInTest extends AppTest {
    SharedPrefManager user;

    @Before
    public void user() {
        // The same SharedPrefManager the activities use, read again in each test.
        user = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Launches signed out, taps sign-in and hands the picker's answer back. */
    MainActivity signIn(int resultCode, Intent account) {
        // check_logout(0) is called before launch so the activity starts on its signed-out screen,
        // which the home GONE check confirms.
        user.check_logout(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.home.getVisibility());
        main.signin.performClick();
        // The result must be given for the very Intent the activity started for a result, so
        // Robolectric can match it to its request code.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, resultCode, account);
        return main;
    }

    @Test
    public void signInStoresTheAccountStartsTheServiceAndShowsHome() {
        // The extras use the EXTRA_ keys that getSignInResultFromIntent reads; a non-null id "g42"
        // makes the sign-in succeed.
        MainActivity main = signIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "g42")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ravi").putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, "http://localhost/ravi.png"));
        assertEquals("g42 Ravi http://localhost/ravi.png", user.getUserid() + " " + user.getUsername() + " " + user.getUserpic());
        assertTrue(user.isLoggedIn());
        // Signing in must start MyNotificationService as well as storing the account.
        assertEquals(MyNotificationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, main.signin.getVisibility());
        assertEquals(View.VISIBLE, main.home.getVisibility());
    }

    @Test
    public void cancelledSignInStaysSignedOut() {
        // A cancelled result with no data gives a failed result, so nothing is stored, no service
        // starts and home stays hidden.
        MainActivity main = signIn(Activity.RESULT_CANCELED, null);
        assertEquals("Sign in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLoggedIn());
        assertNull(shadowOf(main).getNextStartedService());
        assertEquals(View.GONE, main.home.getVisibility());
    }

    @Test
    public void signedInLaunchShowsHomeWhichOpensTheOrderFormAndTheProfile() {
        // No signIn call here: the launch is expected to show home at once, and book and account
        // then open the order form and the profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.home.getVisibility());
        main.book.performClick();
        assertEquals(mobile_details.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.account.performClick();
        assertEquals(profile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps sign-out, answers the dialog with the given button, then idles the main looper so what
     * the answer posted has run before the test checks.
     */
    void answerSignOut(profile screen, int button) {
        screen.sinout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signOutOnlyOnYes() {
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        // "No" must leave the user signed in and the profile open.
        answerSignOut(screen, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(user.isLoggedIn());
        assertFalse(screen.isFinishing());
        // "Yes" must clear the login, return to MainActivity, stop MyNotificationService and
        // finish the profile.
        answerSignOut(screen, DialogInterface.BUTTON_POSITIVE);
        assertFalse(user.isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MyNotificationService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceNotifiesEachOfTheUsersNotifications() throws Exception {
        // The placed order leaves exactly one unread notification on the server for the signed-in
        // user.
        placeOrder("Apple", "iPhone 8");
        // Drives onCreate and then onStartCommand with flags 0 and start id 1, as the system
        // would.
        Robolectric.buildService(MyNotificationService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts from the server's answer after some delay, so the test waits for
        // exactly one notification.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The full name is needed here because the app's own Notification activity shares the
        // simple name.
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order 1 requested", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // Tapping the notification must open the app's Notification screen.
        assertEquals(Notification.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
