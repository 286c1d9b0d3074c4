/*
 * Opens each listing screen and checks the rows that the test server sends. It then checks what a
 * row's views lead to: a dialog, a zoomable image, a call, or a map marker. list waits for the
 * adapter and then lays the list out so that its rows can be read. The seeds test also follows a
 * row to the availability screen. It checks that a screen opened and left at once does not disturb
 * the availability list, and that a request failing after its screen has gone leaves the seeds
 * screen in front.
 */
package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import stubs.ShadowMapView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.shadow.api.Shadow;

/** The screens that list what the service answers. */
public class ListsTest extends AppTestCase {

    @Test
    public void newsOpensInADialogAndItsImageZooms() throws Exception {
        launch();
        click(R.id.news_mainlayout);
        RecyclerView news = list(R.id.news_recycler_view);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("Paddy procurement opens", text(row(news, 0), R.id.news_name));
        row(news, 0).findViewById(R.id.news_data).performClick();
        idle();
        assertEquals("Procurement of paddy starts at all mandis from Monday.", dialogText(android.R.id.message));
        // The dialog title is the item's name in upper case.
        assertEquals("PADDY PROCUREMENT OPENS", dialogText(android.support.v7.appcompat.R.id.alertTitle));
        row(news, 1).findViewById(R.id.view_news_image).performClick();
        idle();
        assertTrue(zooms());
    }

    @Test
    public void adviceOpensInADialogAndItsImageZooms() throws Exception {
        launch();
        click(R.id.advice_mainlayout);
        RecyclerView advice = list(R.id.advice_recycler_view);
        assertEquals("Whitefly in cotton", text(row(advice, 0), R.id.advicename));
        // Advice dialogs use their own layout, so their title and text are read from dialoguetitle
        // and dialoguetext rather than from the standard alert views.
        row(advice, 1).findViewById(R.id.advicedata).performClick();
        idle();
        assertEquals("WHEAT SOWING", dialogText(R.id.dialoguetitle));
        assertEquals("Sow wheat in the first fortnight of November.", dialogText(R.id.dialoguetext));
        row(advice, 0).findViewById(R.id.view_advice_image).performClick();
        idle();
        assertTrue(zooms());
    }

    @Test
    public void campsShowTheirRemarksUnderMore() throws Exception {
        launch();
        click(R.id.camps_mainlayout);
        RecyclerView camps = list(R.id.camps_recycler_view);
        // The village is shown with a "Village: " prefix.
        assertEquals("Village: Bhucho", text(row(camps, 1), R.id.campsvillage));
        row(camps, 1).findViewById(R.id.view_camps).performClick();
        idle();
        assertEquals("Seed of new wheat varieties on sale.", dialogText(android.R.id.message));
    }

    @Test
    public void bestPracticesOpenInADialog() throws Exception {
        launch();
        click(R.id.best_mainlayout);
        RecyclerView best = list(R.id.best_recycler_view);
        assertEquals("Drip irrigation", text(row(best, 1), R.id.best_name));
        row(best, 1).findViewById(R.id.best_data).performClick();
        idle();
        assertEquals("DRIP IRRIGATION", dialogText(android.support.v7.appcompat.R.id.alertTitle));
    }

    @Test
    public void blockOfficersCanBeCalled() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.contact);
        idle();
        RecyclerView officers = list(R.id.contact_recycler_view);
        assertEquals(2, officers.getAdapter().getItemCount());
        assertEquals("Sukhwinder Kaur", text(row(officers, 1), R.id.bdoincharge));
        // The permission is granted before the tap, so a single positive press places the call.
        grant(Manifest.permission.CALL_PHONE);
        row(officers, 1).findViewById(R.id.bdocall).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:9876500012", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void labsCanBeCalledAndShownOnTheMap() throws Exception {
        launch();
        click(R.id.water_mainlayout);
        RecyclerView labs = list(R.id.water_recycler_view);
        assertEquals("Soil Testing Lab Bathinda", text(row(labs, 0), R.id.watercity));
        grant(Manifest.permission.CALL_PHONE);
        row(labs, 1).findViewById(R.id.watercall).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500022", call.getDataString());

        // view_water opens the map with a marker at the lab's latitude and longitude, which the
        // answer sends as text.
        row(labs, 1).findViewById(R.id.view_water).performClick();
        idle();
        assertTrue(screen() instanceof MapFragment);
        ShadowMapView map = Shadow.extract((MapView) activity.findViewById(R.id.map));
        assertEquals(new LatLng(30.2560, 75.2420), map.markers.get(0).getPosition());
    }

    @Test
    public void aSeedsRowShowsWhereThatInputIsAvailable() throws Exception {
        launch();
        click(R.id.input_mainlayout);
        assertTrue(screen() instanceof SeedsFragment);
        RecyclerView seeds = list(R.id.seeds_my_recycler_view);
        assertEquals(2, seeds.getAdapter().getItemCount());
        // The rate is shown as "Rate: " followed by the value and "rs.".
        assertEquals("Rate: 600rs.", text(row(seeds, 1), R.id.seedrate));
        // Tapping a whole seeds row stores its subcategory id, here "2", and then opens the
        // availability screen.
        row(seeds, 1).performClick();
        idle();
        SharedPreferences pref = activity.getSharedPreferences("krishi", 0);
        assertEquals("2", pref.getString("inputsubcategoryid", null));
        assertTrue(screen() instanceof GetInputAvailabilityFragment);
        RecyclerView availability = list(R.id.inputavail_my_recycler_view);
        assertEquals(1, availability.getAdapter().getItemCount());
        assertEquals("Seed Store Bhucho", text(row(availability, 0), R.id.availname));

        // The contact screen is opened and popped at once. The availability list is then found
        // again with its single row.
        leaveAtOnce(() -> shadowOf(activity).clickMenuItem(R.id.contact));
        availability = list(R.id.inputavail_my_recycler_view);
        assertEquals(1, availability.getAdapter().getItemCount());

        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = list(R.id.seeds_my_recycler_view);
        // The server is stopped before the tap, so the availability request fails after its screen
        // has already been popped.
        server.stop();
        leaveAtOnce(() -> row(again, 1).performClick());
        answered();
        // Handling that failure leaves the seeds screen in front.
        assertTrue(screen() instanceof SeedsFragment);
    }
}
