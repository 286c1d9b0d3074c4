/*
 * Lists owners for the category whose id and name were saved in the "krishi" preferences, fetching
 * them through RetroFitAPI.getowners. The first request sends "0" as the search argument; the
 * search icon sends the typed text, and each successful response replaces the whole adapter.
 * Fetching happens only when ConnectionReceiver reports a connection; otherwise a dialog is shown.
 * While resumed, the fragment is the application's connection listener, and every network change
 * reruns the check, so a reconnect fetches again.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OwnerFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {

    ImageView searchicon;

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static so OwnerAdapter can attach it to each row without a fragment reference.
     */
    static View.OnClickListener myOnClickListener;
    OwnerAdapter ownerAdapter;
    ArrayList<CategoryBean.DetailCategory>Owner;
    RetroFitAPI retroFitAPI;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String Categoryid,Categoryname;
    ImageView image1,backicon,image3,image4,image5,image6;
    EditText search;

    View view;

    Typeface tcfregister;

    TextView categoryname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens even though a search field is present.
        getActivity().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        view=inflater.inflate(R.layout.owner_fragment,container,false);

        categoryname=(TextView)view.findViewById(R.id.categorypic);

        search=(EditText)view.findViewById(R.id.searchtext);

        searchicon=(ImageView)view.findViewById(R.id.searchicon);

        tcfregister= Typeface.createFromAsset(getContext().getAssets(),"fonts/RobotoSlab-Regular.ttf");
        categoryname.setTypeface(tcfregister);
        search.setTypeface(tcfregister);

        //Get categoryid from shared preferences
        pref=getContext().getSharedPreferences("krishi", Context.MODE_PRIVATE);
        // Both default to null when not stored; the id is passed unchanged to each request.
        Categoryid=pref.getString("categoryid",null);
        Categoryname=pref.getString("categoryname",null);

        categoryname.setText(Categoryname);

        recyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that its own size does not depend on adapter contents, so content
        // changes need no relayout of the list itself.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        backicon=(ImageView)view.findViewById(R.id.backicon);

        backicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Added to the back stack, so system back returns to this list.
                fragmentTransaction.replace(R.id.frame, homeFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Runs after the views are set up because fun() uses searchicon and recyclerView.
        checkConnection();
        return view;
    }

    /**
     * Fetches the unfiltered list and wires the search icon; it reruns on each reconnect, where
     * setOnClickListener replaces the previous listener rather than adding another.
     */
    public void fun()
    {
        retroFitAPI= DB_Connection.doConnection();
        retroFitAPI.getowners("17adc#kri@SHi@", Categoryid,"0", new Callback<CategoryBean>() {
            @Override
            public void success(CategoryBean categoryBean, Response response) {
                // Ignores responses that arrive after the fragment is detached from its activity.
                if (!isAdded()) return;
                Owner=new ArrayList<>();

                // A new adapter is built from the response's Owner list each time instead of
                // updating the old one.
                ownerAdapter =new OwnerAdapter(categoryBean.Owner);

                recyclerView.setAdapter(ownerAdapter);

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();

            }
        });
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retroFitAPI= DB_Connection.doConnection();
                // Text is sent untrimmed, so an empty field sends an empty string rather than "0".
                retroFitAPI.getowners("17adc#kri@SHi@", Categoryid,search.getText().toString(), new Callback<CategoryBean>() {
                    @Override
                    public void success(CategoryBean categoryBean, Response response) {
                        if (!isAdded()) return;
                        Owner=new ArrayList<>();

                        ownerAdapter =new OwnerAdapter(categoryBean.Owner);

                        recyclerView.setAdapter(ownerAdapter);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Re-evaluates through ConnectionReceiver rather than the passed flag, so a reconnect
        // triggers a fresh fetch.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and cleared in onPause, so a paused fragment is not called
        // back.
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();
        if (!isConnected)
        {
            buildDialog(getContext()).show();

        }
        else
        {
            fun();

        }
    }

    /**
     * Returns the builder unshown, and the caller calls show(); the ok button only dismisses the
     * dialog.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or Wifi to access this. Press Ok to Exit.");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        return builder;
    }
}
