/*
 * Builds the camps screen, fetches the camps from the web service and lists them in a
 * RecyclerView. onCreateView sets up the list, then checkConnection either shows a no-connection
 * dialog or calls fun to make the request. TestApplication registers the fragment as
 * ConnectionReceiver's listener in onResume and removes it in onPause, so only reports arriving
 * while it is in front rerun checkConnection. When the answer comes, success installs a new
 * CampsAdapter and failure shows a toast, and neither happens once the fragment is detached.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * Lists the coming camps and reloads them whenever a connectivity change is reported.
 */
public class CampsFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {

    View v;
    TextView campstitle;
    Typeface tcfregister;
    RecyclerView campsrecyclerView;
    RetroFitAPI campsRetroFitAPI;
    CampsAdapter campsadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied to the activity's window, this keeps the soft keyboard hidden for the whole
        // window rather than this screen alone.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        v = inflater.inflate(R.layout.fragment_camps, container, false);
        campstitle = (TextView) v.findViewById(R.id.campstitle);
        // Each onCreateView reads the font from the assets again.
        tcfregister = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");
        campstitle.setTypeface(tcfregister);

        campsrecyclerView = v.findViewById(R.id.camps_recycler_view);
        // The list's size does not change with its items, so the RecyclerView can skip relayout
        // when the adapter changes.
        campsrecyclerView.setHasFixedSize(true);
        campsrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        campsrecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Must come after the layout manager is set, because a successful response sets the
        // adapter on this RecyclerView.
        checkConnection();

        return v;
    }

    /**
     * Each call builds a new adapter from the response, so repeated calls replace the list.
     */
    public void fun() {
        // Each request, refetches included, builds its own client.
        campsRetroFitAPI = DB_Connection.doConnection();
        campsRetroFitAPI.getcamps("YOUR_API_KEY", new Callback<Campsbean>() {
            @Override
            public void success(Campsbean campsbean, Response response) {
                // If the fragment was detached before the answer came, getContext() returns null,
                // so nothing more is done.
                if (!isAdded()) return;
                campsadapter = new CampsAdapter(getContext(), campsbean.Camps);
                campsrecyclerView.setAdapter(campsadapter);
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                // The toast is the only effect of a failure; a list already shown stays.
                Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ConnectionReceiver keeps one listener, so this replaces whichever screen registered
        // before.
        TestApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, reports no longer reach the fragment, so checkConnection runs from them only
        // while it is resumed and attached.
        TestApplication.getInstance().setConnectionListener(null);
    }

    private void checkConnection() {
        boolean isConnected = ConnectionReceiver.isConnected();
        if (!isConnected) {
            // Every check that finds no connection shows one more dialog.
            buildDialog(getContext()).show();
        } else {
            fun();
        }
    }

    /**
     * The builder is returned without being shown; its one button only dismisses the dialog.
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
