/*
 * Collects a name, mobile number and query and submits them through RetroFitAPI.Query. submit()
 * runs the three checks in order and stops at the first that fails, with each failing check
 * showing its own toast and field error. On success the screen is replaced with MainFragment; on
 * failure a toast asks the user to try again and the form stays. As in the other forms, the button
 * is wired only once a connection is found, and the fragment is the connection listener only while
 * resumed.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QueryFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {


    Button feedbackbtn;
    EditText feedbackname,feedbackmobile,query;
    ImageView image1;
    TextView querytitle;
    private RetroFitAPI retroFitAPI;
    Typeface tcfregister;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_query, container, false);
        querytitle=(TextView) view.findViewById(R.id.querytitle);

        // One font is loaded once and applied to the title, the three fields and the button.
        tcfregister=Typeface.createFromAsset(getContext().getAssets(),"fonts/RobotoSlab-Regular.ttf");
        querytitle.setTypeface(tcfregister);

        feedbackname=view.findViewById(R.id.feedbackname);
        feedbackmobile=view.findViewById(R.id.feedbackmobile);
        query=view.findViewById(R.id.query);

        feedbackname.setTypeface(tcfregister);
        feedbackmobile.setTypeface(tcfregister);
        query.setTypeface(tcfregister);


        feedbackbtn=view.findViewById(R.id.feedbackbtn);
        feedbackbtn.setTypeface(tcfregister);
        checkConnection();
        return view;
    }
    /**
     * Fails when the trimmed name is empty or the raw text is shorter than three characters;
     * spaces count toward the length, so " ab" passes while "ab" fails.
     */
    boolean checkOwnerName() {
        boolean validity = false;

        if (feedbackname.getText().toString().trim().isEmpty() || (feedbackname.getText().toString().length()<3)) {
            Toast.makeText(getContext(), "Please Enter Name...", Toast.LENGTH_SHORT).show();
            feedbackname.setError("Can not be empty");
            feedbackname.requestFocus();
        } else {
            validity = true;
        }
        return validity;
    }

    /**
     * Same pattern with a ten-character minimum on the untrimmed text, so "98765" fails; only the
     * length is checked, not the characters.
     */
    boolean checkOwnermobile() {
        boolean validity = false;

        if (feedbackmobile.getText().toString().trim().isEmpty() || (feedbackmobile.getText().toString().length()<10)) {
            Toast.makeText(getContext(), "Please Enter Mobile Number...", Toast.LENGTH_SHORT).show();
            feedbackmobile.setError("Can not be empty");
            feedbackmobile.requestFocus();
        } else {
            validity = true;
        }
        return validity;
    }
    /**
     * Only emptiness is checked here; any non-blank query passes.
     */
    boolean checkquery() {
        boolean validity = false;
        if (query.getText().toString().trim().isEmpty()) {

            Toast.makeText(getContext(), "Please Enter Query...", Toast.LENGTH_SHORT).show();
            query.setError("Can not be empty");
            query.requestFocus();
        } else {
            validity = true;
        }
        return validity;
    }

    public  void submit()
    {
        // The branches are empty because each check has already reported its own error, so the
        // chain only needs to stop at the first failure.
        if (!checkOwnerName())
        {

        }

        else if (!checkOwnermobile()) {

        } else if ((!checkquery()))
        {

        }
        else{


            retroFitAPI= DB_Connection.doConnection();

            // Arguments go as mobile, name, query; the Loginbean result is not read, only whether
            // the call succeeded.
            retroFitAPI.Query("17adc#kri@SHi@", feedbackmobile.getText().toString(), feedbackname.getText().toString(), query.getText().toString(), new Callback<Loginbean>() {
                @Override
                public void success(Loginbean loginbean, Response response) {
                    if (!isAdded()) return;

                    Toast.makeText(getContext(),"Your Query has been Successfully Submitted",Toast.LENGTH_SHORT).show();
                    MainFragment mainFragment = new MainFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaced without adding to the back stack, so back does not return to the
                    // submitted form.
                    fragmentTransaction.replace(R.id.frame, mainFragment);
                    // Allows state loss because the response may arrive after the activity has
                    // saved its state, when commit() would throw IllegalStateException.
                    fragmentTransaction.commitAllowingStateLoss();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Wires the submit button; rerunning this on reconnect just replaces the listener.
     */
    public  void fun()
    {
        feedbackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Reruns the check, so a reconnect wires the button if it was not wired yet.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();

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
            // When offline, shows the dialog and attaches no listener.
            buildDialog(getContext()).show();

        }
        else
        {
            fun();

        }
    }
    /**
     * Returns an unshown builder whose ok button only dismisses the dialog.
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
