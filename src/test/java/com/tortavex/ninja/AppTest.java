/*
 * Base for the Robolectric tests. Before each test it starts RepairServer on port 8080, where
 * Constanc's URLs point, and stores a signed-in user u1 so that screens find a user id; after each
 * test it stops the server. await and placeOrder let subclasses wait for Volley's answers, which
 * are delivered on the main looper and so need that looper run by hand.
 */
package com.tortavex.ninja;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortavex.ninja.server.RepairServer;
import com.tortavex.ninja.stored.SharedPrefManager;
import com.tortavex.ninja.stored.SharedPrefMobileDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Signs a user in and runs the server stand-in on port 8080 for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    RepairServer server;

    @Before
    public void startServer() throws Exception {
        server = RepairServer.start(8080);
        // userLogin stores the id that requests send as user_id, and the flag set next makes
        // isLoggedIn true; both are needed.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin("u1", "Asha", "");
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).check_logout(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until Volley's answer has made the condition true. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Waits at most ten seconds. If the condition is still false, the final assertTrue fails
        // the test instead of leaving it hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Idling the main looper delivers any Volley responses queued so far, and the short
            // sleep gives the network thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Places an order the way the order form does, once a brand and a model are stored. */
    void placeOrder(String brand, String model) throws Exception {
        SharedPrefMobileDetails.getInstance(RuntimeEnvironment.getApplication()).brand(brand, "1");
        SharedPrefMobileDetails.getInstance(RuntimeEnvironment.getApplication()).model(model);
        // The wait checks that the list has grown rather than reached a set size, so this also
        // works after earlier orders.
        int before = server.orders.size();
        Robolectric.buildActivity(mobile_details.class).setup().get().findViewById(R.id.nextbtn).performClick();
        await(() -> server.orders.size() > before);
    }
}
