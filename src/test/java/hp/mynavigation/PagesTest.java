/*
 * Tests the weather page, the KVK and Softel pages, and the map. The weather tests grant location
 * permission, add geocoder addresses with geocodeTo, and feed the weather screen one simulated
 * network location; the page and its day rows are then read. icon reports which drawable resource
 * an ImageView was loaded from. The Softel test reads what ShadowMapView recorded: markers, the
 * info window, and camera moves.
 */
package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Locale;

import stubs.ShadowMapView;

/** The weather, the KVK and Softel pages and the map. */
public class PagesTest extends AppTestCase {

    void geocodeTo(String locality, String... lines) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(locality);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        ShadowGeocoderAt.addresses.add(address);
    }

    static int icon(View view, int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, which the
        // tests compare with R.drawable values.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLocationUpdateShowsTodayAndTheNextDaysWithTheirIcons() throws Exception {
        // The permission is granted before launch, so screens can register for location updates as
        // they start.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        geocodeTo("Bathinda");
        locate();
        RecyclerView days = list(R.id.weather_my_recycler_view);
        View page = activity.findViewById(R.id.frame);
        // The temperature appears only after the location is handled and the forecast arrives, so
        // the test waits for it. The text is then read as value plus " °C" and humidity plus " %".
        until(() -> text(page, R.id.locationTemp).length() > 0);
        assertEquals("Bathinda", text(page, R.id.locationText1));
        assertEquals("31.5 °C", text(page, R.id.locationTemp));
        assertEquals("40 %", text(page, R.id.locationhumi));
        assertEquals("clear sky", text(page, R.id.locationdesc));
        // Each day's main condition selects an icon: clear sky uses clear, broken clouds uses
        // brokenclouds, and mist uses mist.
        assertEquals(R.drawable.clear, icon(page, R.id.locationimage));
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals("broken clouds", text(row(days, 1), R.id.weatherdescription));
        assertEquals(R.drawable.clear, icon(row(days, 0), R.id.weather_thumbnail));
        assertEquals(R.drawable.brokenclouds, icon(row(days, 1), R.id.weather_thumbnail));
        assertEquals("mist", text(row(days, 2), R.id.weatherdescription));
        assertEquals(R.drawable.mist, icon(row(days, 2), R.id.weather_thumbnail));
    }

    /** Opens the weather and moves the device. */
    void locate() {
        click(R.id.weather_mainlayout);
        assertTrue(screen() instanceof WeatherFragment);
        // A single network-provider fix at these coordinates starts both the address lookup and
        // the forecast request.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.21);
        location.setLongitude(74.94);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void withoutAnAddressTheWeatherStillShows() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        locate();
        RecyclerView days = list(R.id.weather_my_recycler_view);
        View page = activity.findViewById(R.id.frame);
        until(() -> text(page, R.id.locationTemp).length() > 0);
        // With no address from the geocoder, the place text stays empty and the forecast still
        // fills.
        assertEquals("", text(page, R.id.locationText1));
        assertEquals(3, days.getAdapter().getItemCount());
    }

    @Test
    public void onlyTheScreenInFrontListensForLocation() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
        Fragment main = screen();
        // Exactly one listener exists at each step: the main fragment, then only the weather
        // fragment, then the main fragment again after the back pop. So a screen stops listening
        // when it leaves the front.
        assertEquals(List.of(main), locations.getLocationUpdateListeners());
        click(R.id.weather_mainlayout);
        assertEquals(List.of(screen()), locations.getLocationUpdateListeners());
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(List.of(main), locations.getLocationUpdateListeners());
    }

    @Test
    public void theKvkPageShowsItsAddress() {
        launch();
        click(R.id.kvk_mainlayout);
        assertTrue(screen() instanceof KvkFragment);
        assertEquals("Krishi Vigyan Kendra", text(activity.findViewById(R.id.frame), R.id.kvktitle));
    }

    @Test
    public void softelsButtonMarksItsPointOnTheMap() {
        launch();
        geocodeTo("Bathinda", "Near the Bus Stand");
        click(R.id.softelmainlogolayout);
        assertTrue(screen() instanceof SoftelFragment);
        click(R.id.softelgoogle);
        // The button stores the point's latitude as text under "lat" before the map opens.
        assertEquals("30.2079285", activity.getSharedPreferences("krishi", 0).getString("lat", null));
        assertTrue(screen() instanceof MapFragment);
        ShadowMapView map = Shadow.extract((MapView) activity.findViewById(R.id.map));
        LatLng softel = new LatLng(30.2079285, 74.9372023);
        assertEquals(softel, map.markers.get(0).getPosition());
        // The marker title starts with the first address line, then a newline and the locality.
        assertTrue(map.markers.get(0).getTitle().startsWith("Near the Bus Stand\nBathinda"));
        assertTrue(map.infoWindowShown);
        // The camera first jumps to the point at zoom 10.2. It then animates to zoom 12 with tilt
        // 0 and bearing 0, the last three arguments of CameraPosition.
        assertEquals(List.of("moveCamera", "newLatLngZoom", softel, 10.2f), map.cameraMoves.get(0));
        assertEquals(List.of("animateCamera", "newCameraPosition", new CameraPosition(softel, 12, 0, 0)),
                map.cameraMoves.get(1));
    }
}
