/*
 * Builds the home screen: a grid of tiles, each of which swaps in its own fragment, plus an ad
 * slider above them. Creating the view asks for location permission and starts network location
 * updates into lat and lon. It then checks connectivity, either showing a dialog or calling init,
 * which fetches ads through RetroFitAPI and drives a ViewPager from a Timer. While the fragment is
 * resumed it is the application's connection listener, so each connectivity change repeats that
 * check and may fetch again. onDestroyView stops the slider timer and the location updates.
 */
package hp.mynavigation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener, LocationListener {
    View view;
    Typeface tcfregister;
    Typeface tcfpunjabi;
    /**
     * Each layout is a tappable tile; all eleven get click listeners in onCreateView.
     */
    LinearLayout hire_mainlayout,news_mainlayout,advice_mainlayout,camps_mainlayout,weather_mainlayout,
            query_mainlayout,input_mainlayout,water_mainlayout,best_mainlayout,kvk_mainlayout,softelmainlogolayout;
    TextView hire_maintxt,news_maintext,advice_maintxt,camps_maintext,weather_maintxt,query_maintext,input_maintxt,water_maintext,best_maintxt,kvk_maintxt;
    ImageView hire_mainimg,news_mainimg,advice_mainimg,camps_mainimg,weather_mainimg,query_mainimg,input_mainimg,water_mainimg,best_mainimg,kvk_mainimg;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LocationManager locationManager;
    /**
     * Hold fixed starting coordinates until the first fix reaches onLocationChanged.
     */
    Double lat = 30.211,lon=74.9455;

    /**
     * The slide index is static, so it survives fragment recreation and is shared by every
     * MainFragment instance. The pager and its timer belong to this fragment's view.
     */
    private ViewPager mPager;
    /**
     * Null until the first successful ad fetch; kept so that a later fetch or onDestroyView can
     * cancel the running timer.
     */
    private Timer swipeTimer;
    /**
     * Index of the page the slider shows next; it wraps to 0 once it reaches adsArray.size().
     */
    private static int currentPage = 0;
    private static final String[] XMEN =new String[]{};

    /**
     * Backs the slider adapter and is also read by the slider Runnable for its wrap check, so both
     * see the same list.
     */
    private ArrayList<Slidebean.slide> adsArray = new ArrayList<Slidebean.slide>();
    /**
     * Assigned afresh in each init call.
     */
    private RetroFitAPI retroFitAPI;

    /**
     * The inflated view is kept in a field because the ad callback later finds the pager through
     * it. Setup order matters: views and listeners are bound first, then location, then the
     * connectivity check that may start the fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Keeps the soft keyboard hidden while this screen's window is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view=inflater.inflate(R.layout.fragment_main,container,false);
        // Both fonts are loaded from assets; tcfregister is the one applied to the ten tile labels
        // below.
        tcfregister=Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");
        tcfpunjabi=Typeface.createFromAsset(getContext().getAssets(), "fonts/ASEES.TTF");

        hire_mainlayout=(LinearLayout)view.findViewById(R.id.hire_mainlayout);
        news_mainlayout=(LinearLayout)view.findViewById(R.id.news_mainlayout);
        advice_mainlayout=(LinearLayout)view.findViewById(R.id.advice_mainlayout);
        camps_mainlayout=(LinearLayout)view.findViewById(R.id.camps_mainlayout);
        weather_mainlayout=(LinearLayout)view.findViewById(R.id.weather_mainlayout);
        query_mainlayout=(LinearLayout)view.findViewById(R.id.query_mainlayout);
        input_mainlayout=(LinearLayout)view.findViewById(R.id.input_mainlayout);
        water_mainlayout=(LinearLayout)view.findViewById(R.id.water_mainlayout);
        best_mainlayout=(LinearLayout)view.findViewById(R.id.best_mainlayout);
        kvk_mainlayout=(LinearLayout)view.findViewById(R.id.kvk_mainlayout);
        softelmainlogolayout=(LinearLayout)view.findViewById(R.id.softelmainlogolayout);


        hire_mainimg=(ImageView)view.findViewById(R.id.hire_mainimg);
        news_mainimg=(ImageView)view.findViewById(R.id.news_mainimg);
        advice_mainimg=(ImageView)view.findViewById(R.id.advice_mainimg);
        camps_mainimg=(ImageView)view.findViewById(R.id.camps_mainimg);
        weather_mainimg=(ImageView)view.findViewById(R.id.weather_mainimg);
        query_mainimg=(ImageView)view.findViewById(R.id.query_mainimg);
        input_mainimg=(ImageView)view.findViewById(R.id.input_mainimg);
        water_mainimg=(ImageView)view.findViewById(R.id.water_mainimg);
        best_mainimg=(ImageView)view.findViewById(R.id.best_mainimg);
        kvk_mainimg=(ImageView)view.findViewById(R.id.kvk_mainimg);

        hire_maintxt=(TextView)view.findViewById(R.id.hire_maintxt);
        news_maintext=(TextView)view.findViewById(R.id.news_maintext);
        advice_maintxt=(TextView)view.findViewById(R.id.advice_maintxt);
        camps_maintext=(TextView)view.findViewById(R.id.camps_maintext);
        weather_maintxt=(TextView)view.findViewById(R.id.weather_maintxt);
        query_maintext=(TextView)view.findViewById(R.id.query_maintext);
        input_maintxt=(TextView)view.findViewById(R.id.input_maintxt);
        water_maintext=(TextView)view.findViewById(R.id.water_maintext);
        best_maintxt=(TextView)view.findViewById(R.id.best_maintxt);
        kvk_maintxt=(TextView)view.findViewById(R.id.kvk_maintxt);

        hire_maintxt.setTypeface(tcfregister);
        news_maintext.setTypeface(tcfregister);
        advice_maintxt.setTypeface(tcfregister);
        camps_maintext.setTypeface(tcfregister);
        weather_maintxt.setTypeface(tcfregister);
        query_maintext.setTypeface(tcfregister);
        input_maintxt.setTypeface(tcfregister);
        water_maintext.setTypeface(tcfregister);
        kvk_maintxt.setTypeface(tcfregister);
        best_maintxt.setTypeface(tcfregister);

        // Asks for both permissions only when neither is granted, with request code 101. The
        // request is asynchronous, so getLocation runs at once; if permission is still missing,
        // its SecurityException is caught and no updates start until getLocation runs again with
        // the next view.
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 101);
        }
        getLocation();

        // Every tile follows this pattern: a new fragment replaces whatever is in R.id.frame and
        // the transaction goes on the back stack, so Back returns here. getContext is cast to
        // FragmentActivity, so the host must be one.
        hire_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homefragment= new HomeFragment();
                FragmentTransaction homefragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                homefragmentTransaction.replace(R.id.frame, homefragment).addToBackStack(null);
                homefragmentTransaction.commit();
            }
        });

        news_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsFragment newsFragment= new NewsFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, newsFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        advice_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdviceFragment adviceFragment= new AdviceFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, adviceFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        camps_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampsFragment campsFragment= new CampsFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, campsFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        weather_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WeatherFragment weatherFragment=new WeatherFragment();

                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,weatherFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        query_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryFragment queryFragment= new QueryFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, queryFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        water_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterFragment waterFragment=new WaterFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, waterFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // The input tile opens SeedsFragment.
        input_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeedsFragment inputFragment=new SeedsFragment();
                FragmentTransaction fragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,inputFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        best_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BestFragment bestFragment = new BestFragment();
                FragmentTransaction bestfragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                bestfragmentTransaction.replace(R.id.frame, bestFragment).addToBackStack(null);
                bestfragmentTransaction.commit();
            }
        });

        kvk_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KvkFragment kvkFragment=new KvkFragment();
                FragmentTransaction kvkfragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                kvkfragmentTransaction.replace(R.id.frame,kvkFragment).addToBackStack(null);
                kvkfragmentTransaction.commit();
            }
        });
        // The logo area navigates the same way as the tiles.
        softelmainlogolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftelFragment softelFragment =new SoftelFragment();
                FragmentTransaction SoftelfragmentTransaction=((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                SoftelfragmentTransaction.replace(R.id.frame,softelFragment).addToBackStack(null);
                SoftelfragmentTransaction.commit();
            }
        });

        // Runs last so that every view exists before a dialog is shown or the ad fetch starts.
        checkConnection();
        return view;
    }

    /**
     * Called by checkConnection; it only forwards to init.
     */
    public void fun()
    {
        init();
    }

    /**
     * Fetches the ads and starts the slider. Each successful call replaces the ads in adsArray
     * and the Timer of an earlier call.
     */
    private void  init()
    {
        retroFitAPI=DB_Connection.doConnection();
        // getAds returns at once and reports through the callback, which can arrive after the
        // fragment has left its activity.
        retroFitAPI.getAds("YOUR_API_KEY", new Callback<Slidebean>() {

            @Override
            public void success(Slidebean slidebean, Response response) {
                // Once the fragment is detached, getContext returns null, so the adapter and pager
                // are not touched.
                if (!isAdded()) return;


                // The new ads replace any that an earlier call put in adsArray.
                adsArray.clear();
                // Copies slidebean.Ads item by item into the list the adapter will read.
                for(int i=0;i<slidebean.Ads.size();i++)
                {
                    adsArray.add(slidebean.Ads.get(i));
                }


                // The adapter is built from the current adsArray, which now holds only these ads.
                mPager = (ViewPager) view.findViewById(R.id.pager);
                mPager.setAdapter(new MyAdapter(getContext(),adsArray));

                // Auto-advance the ad slider every 10 seconds, wrapping back to the first page
                final Handler handler = new Handler();
                // With 3 ads, successive ticks show pages 0, 1 and 2. On the next tick currentPage
                // equals 3 and is reset, so page 0 shows again.
                final Runnable Update = new Runnable() {
                    public void run() {
                        if (currentPage == adsArray.size()) {
                            currentPage = 0;
                        }
                        // Post-increment shows the current index and then advances it; true makes
                        // the pager animate the move.
                        mPager.setCurrentItem(currentPage++, true);
                    }
                };

                // Cancelling first stops two timers from advancing the same pager after a repeated
                // fetch.
                if (swipeTimer != null) swipeTimer.cancel();
                swipeTimer = new Timer();
                // The first tick also waits 10000 ms, so a freshly loaded slider stays on page 0
                // for a full interval.
                swipeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own background thread, so the page change
                        // is posted to the Handler. That Handler was bound to the looper of the
                        // thread that ran success.
                        handler.post(Update);
                    }
                }, 10000, 10000);

            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as success: a Toast needs a context, which a detached fragment lacks.
                if (!isAdded()) return;

                Toast.makeText(getContext(),"Try Again After Some Time",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called through TestApplication while this fragment is registered. Regaining connectivity
     * fetches the ads again; losing it shows the dialog again.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        checkConnection();
    }
    /**
     * The listener is registered only between onResume and onPause, so connectivity changes while
     * paused are not delivered here.
     */
    public void onResume() {
        super.onResume();
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TestApplication.getInstance().setConnectionListener(null);
    }

    /**
     * The slider and the location updates start again with the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its task no longer posts page changes for a pager whose view is gone,
        // and removes this listener from the location manager.
        if (swipeTimer != null) swipeTimer.cancel();
        locationManager.removeUpdates(this);
    }

    /**
     * Runs on view creation and on every connectivity change reported while resumed.
     */
    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();
        if (isConnected == false) {
            buildDialog(getContext()).show();
        }
        else {
            fun();
        }

    }

    /**
     * Show Status of Internet Connection
     */
    public AlertDialog.Builder buildDialog(Context c) {

        // The builder is returned unshown so the caller decides when to show it; its only button
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press Ok to Exit.");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        return builder;
    }

    /**
     * Status of Internet Connection
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected; with no
        // active network the result is false.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected())
            return true;
        else
            return false;
    }

    /**
     * Asks the network provider for fixes at most every 5000 ms and only after a move of at least
     * 5 m, delivered to onLocationChanged.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        }
        catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites both coordinates together.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Called when the network provider used in getLocation is switched off.
     */
    @Override
    public void onProviderDisabled(String s) {
        Toast.makeText(getContext(),"Please Enable GPS and Internet",Toast.LENGTH_SHORT).show();
    }
}
