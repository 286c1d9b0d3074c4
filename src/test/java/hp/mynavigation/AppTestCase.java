package hp.mynavigation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.MobileApiServer;
import stubs.ShadowMapView;

/**
 * Runs the app as its host does: the stand-in server on a free port, MainActivity launched, and
 * the main looper turned until the callbacks a test waits for have run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMapView.class, AppTestCase.ShadowGeocoderAt.class})
public abstract class AppTestCase {

    MobileApiServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** The device's geocoder: every Geocoder answers with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoderAt {
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Before
    public void startServer() throws Exception {
        ShadowGeocoderAt.addresses = new ArrayList<>();
        server = MobileApiServer.start(0);
        DB_Connection.BASE_URL = "http://127.0.0.1:" + server.port();
        DB_Connection.WEATHER_URL = DB_Connection.BASE_URL + "/forecast";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(10);
        }
    }

    /** Lets the server answer what was sent, then the app handle the answer. */
    static void answered() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    /** Runs what opens a screen, then leaves that screen before the server's answer is handled. */
    void leaveAtOnce(Runnable open) {
        open.run();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Clicks a view of the screen in front, then lets the app react. */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Waits for the list to be filled, then lays it out so that its rows exist. */
    RecyclerView list(int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the button after each fill, expecting each toast in turn. */
    void checksInOrder(int button, String[] toasts, Runnable[] fill) {
        for (int i = 0; i < toasts.length; i++) {
            click(button);
            assertEquals(toasts[i], toast());
            fill[i].run();
        }
    }

    /** Clicks a button of the latest dialog, such as DialogInterface.BUTTON_POSITIVE. */
    static void press(int which) {
        ((android.support.v7.app.AlertDialog) latestDialog()).getButton(which).performClick();
        idle();
    }

    static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog shows a zoomable image. */
    static boolean zooms() {
        ViewGroup content = latestDialog().findViewById(android.R.id.content);
        return content.getChildAt(0) instanceof TouchImageView;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
