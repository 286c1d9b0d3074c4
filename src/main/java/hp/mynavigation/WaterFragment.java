/*
 * Lists the soil and water testing labs for the district id stored under "districtid" in the
 * "krishi" preferences. onCreateView reads that id and sets up the RecyclerView, then calls
 * checkConnection. checkConnection either shows a no-connection dialog or calls fun, which
 * requests the labs and installs a new WaterAdapter when the answer arrives. While the fragment is
 * resumed it is the application's connection listener, so each reported change runs
 * checkConnection again. Both callbacks return early once the fragment is no longer added, so a
 * late answer touches neither the context nor the view.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the soil and water testing labs of the stored district and reloads them
 * whenever a connectivity change is reported.
 */
public class WaterFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {

    View v;
    TextView watertitle;
    Typeface tcfregister;
    RecyclerView waterrecyclerView;
    RetroFitAPI waterRetroFitAPI;
    WaterAdapter wateradapter;
    SharedPreferences pref;
    String districtid;
    static View.OnClickListener myOnClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // May be null if no district was stored; the service then answers for every district.
        pref = getActivity().getSharedPreferences("krishi", Context.MODE_PRIVATE);
        districtid = pref.getString("districtid", null);

        v = inflater.inflate(R.layout.fragment_water, container, false);
        watertitle = (TextView) v.findViewById(R.id.watertitle);
        tcfregister = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");
        watertitle.setTypeface(tcfregister);

        waterrecyclerView = v.findViewById(R.id.water_recycler_view);
        waterrecyclerView.setHasFixedSize(true);
        waterrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        waterrecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Must come after the layout manager is set, because a successful response sets the
        // adapter on this RecyclerView.
        checkConnection();

        return v;
    }

    /**
     * Each call builds a new adapter from the response, so repeated calls replace the list.
     */
    public void fun() {
        waterRetroFitAPI = DB_Connection.doConnection();
        // Retrofit delivers both callbacks on the main thread on Android, so they can touch views
        // directly but may run after the user has left this screen.
        waterRetroFitAPI.getLabs("YOUR_API_KEY", districtid, new Callback<Waterbean>() {
            @Override
            public void success(Waterbean waterbean, Response response) {
                // After the fragment is removed, getContext() can be null and the view is gone, so
                // a late answer is dropped here rather than acted on.
                if (!isAdded()) return;
                // DistrictList is the key the response uses; its entries are labs.
                wateradapter = new WaterAdapter(getContext(), waterbean.DistrictList);
                waterrecyclerView.setAdapter(wateradapter);
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each change is checked afresh. A loss of connection shows another dialog, and a regained
        // connection sends a new request whose answer replaces the current list.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while this screen is resumed, so a screen in the
        // background does not reload or show dialogs.
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();
        if (!isConnected) {
            // No request is sent in this branch, and nothing retries until the next reported
            // connectivity change or until the view is created again.
            buildDialog(getContext()).show();
        } else {
            fun();
        }
    }

    /**
     * The builder is returned unshown, so the caller decides when to show it. Its only button just
     * dismisses the dialog.
     */
    public AlertDialog.Builder buildDialog(Context c) {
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
}
