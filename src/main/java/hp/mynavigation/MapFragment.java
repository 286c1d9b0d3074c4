/*
 * Shows a map with one marker at coordinates stored as strings under "lat" and "lon" in the
 * "krishi" preferences. The values are read when the view is created. Once the map is ready, the
 * marker gets a reverse-geocoded address as its title when one is found, and the camera jumps to
 * zoom 10.2 and then animates to 12. MapView has no lifecycle of its own, so the fragment passes
 * its resume, pause, destroy and low-memory calls on to it.
 */
package hp.mynavigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public class MapFragment extends Fragment {
    View v;
    private GoogleMap googleMap;
    MapView mMapView;
    SharedPreferences pref;
    String lat, lon;
    String currentlat, currentlon;
    List<Address> addresses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // lat and lon must hold decimal strings by the time the map is ready, since onMapReady
        // parses them with Double.parseDouble.
        pref = getContext().getSharedPreferences("krishi", Context.MODE_PRIVATE);
        lat = pref.getString("lat", null);
        lon = pref.getString("lon", null);
        currentlat = pref.getString("currentlat", null);
        currentlon = pref.getString("currentlon", null);
        v = inflater.inflate(R.layout.fragment_map, container, false);
        mMapView = (MapView) v.findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before any other call.
        mMapView.onCreate(savedInstanceState);

        // Resumed right away so the map starts drawing; onResume below resumes it again on each
        // later resume.
        mMapView.onResume();

        try {
            // Prepares the maps library so factories such as CameraUpdateFactory can be used; a
            // failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The callback runs once the map is ready, after onCreateView has returned.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // The permission request does not block, so the marker is placed whether or not it
                // is granted.
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                try {
                    Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                    // Asks for at most one address; any exception leaves addresses as it was, null
                    // on first use, and the untitled marker is used.
                    addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
                } catch (Exception e) {

                }
                // Fall back to an untitled marker when no address could be resolved
                if (addresses != null && !addresses.isEmpty()) {
                    // The title joins the address parts that are known with newlines.
                    // showInfoWindow opens it without a tap.
                    String title = "";
                    for (String part : new String[]{addresses.get(0).getAddressLine(0), addresses.get(0).getAddressLine(1), addresses.get(0).getLocality(), addresses.get(0).getAdminArea(), addresses.get(0).getPostalCode(), addresses.get(0).getCountryName()}) {
                        if (part != null) title += (title.isEmpty() ? "" : "\n") + part;
                    }
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(title))
                            .showInfoWindow();
                } else {
                    googleMap.addMarker(new MarkerOptions().position(latLng));
                }
                // The instant move to zoom 10.2 followed by the animation to 12 on the same point
                // gives a short zoom-in effect.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.2f));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each of these lifecycle calls forwarded by its host.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


}
