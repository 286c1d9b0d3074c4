/*
 * Loads the category list from a remote API and shows it as a three-column grid under a styled
 * title. View creation sets up the title font, a progress dialog and the grid, then calls
 * checkConnection, which either shows a no-connection dialog or starts the request in fun. A
 * successful response replaces the grid's adapter, and a failure shows a toast. While resumed, the
 * fragment is registered with the application as its connection listener, so each connectivity
 * change runs that check again.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

public class HomeFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {


    TextView hiretitle;
    Typeface tcfregister;
    View v;

    private ProgressDialog mProgress;

    RetroFitAPI CategoryRetroFitAPI;

    SharedPreferences pref;

    RecyclerView CategoryrecyclerView;
    private RecyclerView.LayoutManager CategorylayoutManager;

    CategoryPicAdapter categoryadapter;

    ArrayList<CategoryPicBean.Category> Categoryall;

    static View.OnClickListener myOnClickListener;
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pref = getActivity().getSharedPreferences("krishi", Context.MODE_PRIVATE);

        v=inflater.inflate(R.layout.home_fragment,container,false);
        hiretitle = (TextView)v.findViewById(R.id.hiretitle);

        // The font is loaded from the app's assets on every view creation and applied only to the
        // title.
        tcfregister = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");

        hiretitle.setTypeface(tcfregister);



        mProgress = new ProgressDialog(getContext());
        mProgress.setMessage("Processing...");
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);

        CategoryrecyclerView = v.findViewById(R.id.category_recycler_view);
        // Three items per row: for example, seven categories fill rows of three, three and one.
        CategorylayoutManager = new GridLayoutManager(getActivity(),3);
        CategoryrecyclerView.setHasFixedSize(true);
        CategoryrecyclerView.setLayoutManager(CategorylayoutManager);
        CategoryrecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first request starts here, before onResume registers the connection listener.
        checkConnection();

        return v;

    }








    /**
     * Each call creates a new API handle and issues one category request; earlier requests are not
     * cancelled, so the last response to arrive sets the grid.
     */
    public void fun() {
      CategoryRetroFitAPI = DB_Connection.doConnection();
        CategoryRetroFitAPI.getcategories("YOUR_API_KEY", new Callback<CategoryPicBean>() {


            @Override
            public void success(CategoryPicBean categorypicBean, Response response) {
                // A late response after detachment is dropped, since getContext() would then be
                // null.
                if (!isAdded()) return;
                Categoryall = new ArrayList<>();

                // A new adapter over the returned list replaces the previous one rather than
                // adding to it.
                categoryadapter = new CategoryPicAdapter(getContext(), categorypicBean.Category);
                CategoryrecyclerView.setAdapter(categoryadapter);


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
        // The current state is checked instead of using the flag, so the grid is reloaded on every
        // reported change while connected.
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
        // Clearing the registration stops a paused fragment from starting requests on connectivity
        // changes.
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();

        if (!isConnected) {
            buildDialog(getContext()).show();
        } else {
            fun();

        }
    }
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press Ok to Exit.");

        // The button only closes the dialog; loading happens again only on a later connectivity
        // change while resumed or on a new view.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });



        return builder;
    }
}
