/*
 * Shows the weather for the device's current position: a header with today's conditions and a
 * three-column grid of daily forecasts. onCreateView builds the views, checks location permission
 * and calls getLocation, which registers this fragment for network-provider location updates and
 * shows a progress dialog. Each update in onLocationChanged stores lat and lon and tries to fill
 * in the city name by reverse geocoding. It then sends a one-day request whose reply fills the
 * header and closes the dialog, and calls getweather, which requests cnt days and hands the
 * returned list to a new WeatherAdapter. onDestroyView ends the updates.
 */
package hp.mynavigation;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WeatherFragment extends Fragment implements LocationListener
{
    View view;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    WeatherAdapter weatherAdapter;
    ImageView image1;
    TextView locationText1,locationdesc,locationTemp,locationhumidity,weathertoday,today;
    LocationManager locationManager;
    private RetroFitAPI retroFitAPI;
    String appid = "YOUR_WEATHER_APP_ID";
    ArrayList<Weatherbean.List> arrayList;
    ProgressDialog pDialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Double lon;
    Double lat;
    String cityname;
    /**
     * Static, so it is shared by every instance of this fragment; WeatherAdapter attaches it to
     * each row view it creates.
     */
    static View.OnClickListener myOnClickListener;
    ImageView locationimage;
    Typeface tcfregister;
    /**
     * The number of forecast days getweather asks for, kept as text and parsed to the int 3 at
     * request time.
     */
    String cnt = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view  = inflater.inflate(R.layout.fragment_weather, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.weather_my_recycler_view);

        // Declares that changes to the adapter's items do not change the RecyclerView's own size,
        // so it can skip a full relayout on such changes.
        recyclerView.setHasFixedSize(true);

        // Three columns, so the three requested forecast days fill one row.
        layoutManager = new GridLayoutManager(getContext(),3);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        locationText1 = (TextView)view.findViewById(R.id.locationText1);
        locationdesc= (TextView)view.findViewById(R.id.locationdesc);
        locationTemp = (TextView)view.findViewById(R.id.locationTemp);
        locationhumidity = (TextView)view.findViewById(R.id.locationhumi);
        locationimage = (ImageView)view.findViewById(R.id.locationimage);
        today = (TextView)view.findViewById(R.id.today);
        weathertoday = (TextView)view.findViewById(R.id.weathertoday);

        // The font is loaded from the app's assets once and applied to the six text views below.
        tcfregister =  Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");

        today.setTypeface(tcfregister);
        locationText1.setTypeface(tcfregister);
        locationdesc.setTypeface(tcfregister);
        locationTemp.setTypeface(tcfregister);
        locationhumidity.setTypeface(tcfregister);
        weathertoday.setTypeface(tcfregister);

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please wait while retrieving the weather condition ...");
        // The user can dismiss the dialog; the replies still arrive and update the views.
        pDialog.setCancelable(true);

        // This block runs only when neither fine nor coarse location is granted; with either one
        // granted, it is skipped.
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);


            // fall back to the main screen while permission is pending
            Fragment mainFragment = new MainFragment();
            // The cast needs the hosting activity to be a FragmentActivity; adding the transaction
            // to the back stack lets Back undo the replacement.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, mainFragment).addToBackStack(null);
            fragmentTransaction.commit();

        }

            // Reached in both branches. Without permission, requestLocationUpdates throws
            // SecurityException, which getLocation catches, so no updates and no dialog follow.
            getLocation();

        return view;
    }

    public boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager =

                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself connected; with no active
        // network, the first check stops before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    void getLocation()
    {
        try
        {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // The minTime of 5000 ms and minDistance of 5 m limit how often updates come; each
            // update reaches onLocationChanged and starts two weather requests.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
            // Shown only after registration succeeds; the header request's callbacks in
            // onLocationChanged dismiss it.
            pDialog.show();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onLocationChanged(final Location location)
    {
        lat = location.getLatitude();
        lon = location.getLongitude();

        try
        {

            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

            // A synchronous lookup. An empty result makes get(0) throw, which the catch below
            // swallows. The city then stays blank, and the weather is still fetched for lat and lon.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            cityname = addresses.get(0).getLocality();
            locationText1.setText(cityname);
        }
        catch (Exception e)
        {

        }

        retroFitAPI = DB_Connection.doweatherConnection();

        // A count of 1 asks for today only; its reply fills the header views from the first list
        // entry.
        retroFitAPI.weather(lat,lon,1,appid,"metric", new Callback<Weatherbean>()
        {
            @Override
            public void success(Weatherbean weatherbean, Response response)
            {
                // Replies can arrive after the fragment is detached, when getContext returns null
                // and the views are gone; the guard returns before touching them.
                if (!isAdded()) return;
                pDialog.dismiss();
                locationTemp.setText(weatherbean.getList().get(0).getTemp().getDay()+" °C");
                locationhumidity.setText(weatherbean.getList().get(0).getHumidity()+" %");
                locationdesc.setText(weatherbean.getList().get(0).getWeather().get(0).getDescription());

                // Uses the same main-condition-to-icon mapping as WeatherAdapter; an unmatched
                // value leaves the header image unchanged.
                if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Clouds"))
                {
                    locationimage.setImageResource(R.drawable.brokenclouds);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Clear")) {
                    locationimage.setImageResource(R.drawable.clear);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Drizzle")) {
                    locationimage.setImageResource(R.drawable.showerrain);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Rain")) {
                    locationimage.setImageResource(R.drawable.rain);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Thunderstorm")) {
                    locationimage.setImageResource(R.drawable.thunderstorm);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().equals("Snow")) {
                    locationimage.setImageResource(R.drawable.snow);
                }
                else   if(weatherbean.getList().get(0).getWeather().get(0).getMain().matches("Atmosphere|Mist|Fog|Haze")) {
                    locationimage.setImageResource(R.drawable.mist);
                }
            }
            @Override
            public void failure(RetrofitError error)
            {
                if (!isAdded()) return;
                pDialog.dismiss();
                Toast.makeText(getContext(),"Try Again After Some Time",Toast.LENGTH_LONG).show();
            }
        });

        // The header request above and this forecast request both start on every location update,
        // and their replies can arrive in either order.
        getweather();

    }

    /**
     * Location updates start again with the next view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // locationManager is assigned before requestLocationUpdates can throw, so it is set once
        // getLocation has run. Removing the updates stops onLocationChanged from touching views
        // that no longer exist.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String source, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // Shown when the network provider registered in getLocation is turned off.
        Toast.makeText(getContext(), "Please Enable GPS and Internet",
                Toast.LENGTH_SHORT).show();
    }

    public void getweather()
    {

        // Only this forecast request checks connectivity; the header request in onLocationChanged
        // is sent without this check.
        if(!isNetworkAvailable(getContext()))
        {
            Toast.makeText(getContext(),"Please check your Internet connection",Toast.LENGTH_LONG).show();
            return;
        }

        retroFitAPI = DB_Connection.doweatherConnection();

        // onLocationChanged sets lat and lon before calling this method, so both hold the latest
        // position.
        retroFitAPI.weather(lat,lon,Integer.parseInt(cnt),appid,"metric", new Callback<Weatherbean>()
        {
            @Override
            public void success(Weatherbean weatherbean, Response response)
            {
                if (!isAdded()) return;
                arrayList = new ArrayList<>();

                // A new adapter replaces the old one on every reply, so the grid shows the latest
                // list without needing change notifications.
                weatherAdapter = new WeatherAdapter(getContext(),weatherbean.getList());
                recyclerView.setAdapter(weatherAdapter);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (!isAdded()) return;
                Toast.makeText(getContext(),"Try Again After Some Time",Toast.LENGTH_LONG).show();
            }
        });


    }


}
