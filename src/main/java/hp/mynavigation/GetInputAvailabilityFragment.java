/*
 * Fetches input availability for a stored category and subcategory from a remote API and lists the
 * returned district entries in a vertical list with dividers. View creation reads both ids from
 * the "krishi" preferences and builds the list, then calls checkConnection, which either shows a
 * no-connection dialog or starts the request through fun. The asynchronous callback installs a
 * fresh adapter and stores the category id back on success, or shows a toast on failure. While the
 * fragment is resumed it is the application's connection listener, so each reported connectivity
 * change repeats the connection check and, when connected, the request.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetInputAvailabilityFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {


    private LinearLayoutManager layoutManager;
    private RetroFitAPI retroFitAPI;
    View view;
    Typeface tcfregister;
    RecyclerView recyclerView;

    TextView watertitle;
    ArrayList<GetInputAvailabilityBean.inputavailability> arrayList;

    static View.OnClickListener myOnClickListener;
    GetInputAvailabilityAdapter getInputAvailabilityAdapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String inputcategoryid,inputsubcategoryid;

    public GetInputAvailabilityFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both ids default to null when never stored, and they are read once per view creation,
        // so ids stored later take effect only on the next creation.
        pref = getContext().getSharedPreferences("krishi", Context.MODE_PRIVATE);
        inputsubcategoryid = pref.getString("inputsubcategoryid", null);
        inputcategoryid = pref.getString("inputcategoryid", null);
        view = inflater.inflate(R.layout.fragment_get_input_availability, container, false);
        recyclerView = view.findViewById(R.id.inputavail_my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager stacks rows top to bottom, and this decoration draws a divider
        // between them.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The first load starts here, before onResume registers the connection listener, so if it
        // is skipped only a later connectivity change while resumed or a new view tries again.
        checkConnection();

        return view;
    }






    /**
     * Each call builds a new API handle and sends one request with the two ids as read at view
     * creation, passing null ids through unchanged. Earlier requests are not cancelled, so
     * whichever response arrives last decides the adapter shown.
     */
    public void fun() {
        retroFitAPI = DB_Connection.doConnection();
        retroFitAPI.getInputAvailability("YOUR_API_KEY", inputcategoryid, inputsubcategoryid, new Callback<GetInputAvailabilityBean>() {


            @Override
            public void success(GetInputAvailabilityBean getInputAvailabilityBean, Response response) {
                // The response can arrive after the fragment has been detached, when getContext()
                // returns null and the view is stale, so it is dropped.
                if (!isAdded()) return;

                    arrayList = new ArrayList<>();
                    // A new adapter replaces any earlier one on each success, so repeated loads
                    // show only the latest rows instead of appending to the old ones.
                    getInputAvailabilityAdapter = new GetInputAvailabilityAdapter(getContext(), getInputAvailabilityBean.DistrictList);
                    recyclerView.setAdapter(getInputAvailabilityAdapter);

                    // After every successful load, the shown category id is stored again, so this
                    // screen asks for the same category when its view is made anew.
                    editor = pref.edit();
                    editor.putString("inputcategoryid", inputcategoryid);
                    editor.commit();

                }





            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                // A failed request is not retried here; another attempt needs a connectivity
                // change while resumed or a new view.
                Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();

            }

        });
    }







    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The flag is ignored and the current state is checked again, so a drop shows the dialog
        // and a reconnect reloads the list.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        TestApplication.getInstance().setConnectionListener(this);

        //  register connection status listener
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering means no request is started from a connectivity change while the fragment
        // is paused.
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();

        if (!isConnected) {
            // The dialog is built on getContext(), so this path relies on the fragment being
            // attached.
            buildDialog(getContext()).show();
        } else {
            fun();

        }
    }
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press Ok to Exit.");

        // The button only dismisses the dialog and reloads nothing.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });



        return builder;
    }


}
