/*
 * Lists the sub-categories of input category "1" and opens their availability when a row is
 * tapped. onCreateView sets up the RecyclerView and the static row listener, then checks
 * connectivity. When offline it shows a dialog; when online it requests the sub-categories and
 * installs a new SeedscategoryAdapter over the returned list. A tap saves the category id and the
 * row's sub-category id in the "krishi" preferences, then swaps GetInputAvailabilityFragment into
 * R.id.frame. While the fragment is resumed, it is the application's connection listener, so any
 * change in connectivity repeats the check.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeedsFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {

    View view;

    private RetroFitAPI retroFitAPI;
    RecyclerView seedsrecyclerView;
    private LinearLayoutManager seedslayoutManager;
    ArrayList<InputSubCategoryBean.subcategory> arrayList;
    SeedscategoryAdapter seedscategoryAdapter;
    /**
     * SeedscategoryAdapter attaches this listener to each row it creates. Because the field is
     * static, rows use whichever fragment instance assigned it last.
     */
    static View.OnClickListener myOnClickListener;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Sent as CategoryId in the request and saved with each tap, so the list and the saved id
     * always match.
     */
    String inputcategoryid = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_seeds, container, false);
        seedsrecyclerView = (RecyclerView) view.findViewById(R.id.seeds_my_recycler_view);

        // Declares that the list's own size does not depend on its content, which lets
        // RecyclerView skip a full layout pass when items change.
        seedsrecyclerView.setHasFixedSize(true);

        seedslayoutManager = new LinearLayoutManager(getContext());
        seedsrecyclerView.setLayoutManager(seedslayoutManager);
        seedsrecyclerView.setItemAnimator(new DefaultItemAnimator());
        seedsrecyclerView.addItemDecoration( new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Set before any row is made, since each row takes this listener when it is created. A tap
        // stores the category and the tapped row's subcategory, then opens its availability.
        myOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the tapped row view back into its adapter index. That index points into
                // the same list the row was bound from.
                int position = seedsrecyclerView.getChildAdapterPosition(v);
                pref = getContext().getSharedPreferences("krishi", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("inputcategoryid", inputcategoryid);
                editor.putString("inputsubcategoryid", seedscategoryAdapter.arrayList.get(position).getID());
                // commit writes synchronously, so both ids are stored before the next fragment is
                // created.
                editor.commit();
                GetInputAvailabilityFragment fragment = new GetInputAvailabilityFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Putting the replace on the back stack makes Back return to this list.
                fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        };

        // Runs after the listener is assigned, so rows created by a fast response already have it.
        checkConnection();

        return view;
    }

    /**
     * Every call fetches the list again and, on success, replaces the adapter, so the list always
     * shows the latest response.
     */
    public void fun() {
        retroFitAPI = DB_Connection.doConnection();
        retroFitAPI.getInputSubCategory("YOUR_API_SALT", inputcategoryid, new Callback<InputSubCategoryBean>() {
            @Override
            public void success(InputSubCategoryBean inputSubCategoryBean, Response response) {
                // The response can arrive after the fragment is detached, and getContext() would
                // then be null. Returning early skips the update.
                if (!isAdded()) return;

                arrayList = new ArrayList<>();

                // The adapter keeps the response's DistrictList by reference as its rows.
                seedscategoryAdapter = new SeedscategoryAdapter(getContext(), inputSubCategoryBean.DistrictList);

                seedsrecyclerView.setAdapter(seedscategoryAdapter);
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
        // Runs on both gaining and losing a connection. Regaining one triggers a new fetch, and
        // losing one shows the dialog.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register connection status listener
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener on pause means connectivity changes are only handled between
        // onResume and onPause.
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

    /**
     * Returns the builder without showing it, so the caller decides when to show it. The ok button
     * only dismisses the dialog.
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
