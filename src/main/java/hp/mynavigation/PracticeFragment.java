/*
 * Form for submitting a best practice with a title and details through
 * RetroFitAPI.addbestpractice. The submit button gets its listener only once a connection is
 * confirmed, either in onCreateView or on a later network change. Addpractice shows a
 * non-cancelable progress dialog, validates the title and then the details, and sends the request
 * only when both pass; success clears both fields, while failure leaves them for another try.
 */
package hp.mynavigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PracticeFragment extends Fragment implements ConnectionReceiver.ConnectionReceiverListener {


    EditText Remarks,Title;
    Button btn_add_prac;
    Typeface tcfregister;
    TextView practicetitle;

    private RetroFitAPI retroFitAPI;
    View v;

    /**
     * Recreated on each submit and kept in a field so the network callbacks can dismiss it.
     */
    private ProgressDialog mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v= inflater.inflate(R.layout.fragment_practice, container, false);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        practicetitle=(TextView)v.findViewById(R.id.practicetitle) ;
        Title = (EditText) v.findViewById(R.id.et_practicename);
        Remarks = (EditText) v.findViewById(R.id.et_practicedetails);

        btn_add_prac= (Button) v.findViewById(R.id.btn_add_prac) ;

        tcfregister= Typeface.createFromAsset(getContext().getAssets(),"fonts/RobotoSlab-Regular.ttf");
        practicetitle.setTypeface(tcfregister);
        // Until this finds a connection, the button has no listener and taps do nothing.
        checkConnection();
        return v;
    }
    /**
     * Calling this again on reconnect replaces the button's listener, so submits never stack.
     */
    public void fun()
    {
        btn_add_prac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Addpractice();
            }
        });
    }
    /**
     * The progress dialog is shown before validating, so each failed check must dismiss it;
     * because it is non-cancelable, a dialog left open would block the screen.
     */
    public void Addpractice()
    {
        //progress
        mProgress = new ProgressDialog(getContext());

        // Set the ProgressDialog Text
        mProgress.setMessage("Processing...");

        // Make the ProgressDialog non-cancelable and 'rotating'
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);

        // Display the ProgressDialog
        mProgress.show();

        // The title is checked first and the details only if the title passes, so with both fields
        // empty only the title error appears.
        if (!checkTitle())
        {
            mProgress.dismiss();
        }

        else if (!checkDetails()) {
            mProgress.dismiss();
        } else {

            retroFitAPI= DB_Connection.doConnection();

            // Sends the raw text; trimming is used only for the emptiness checks, so "  Rice  "
            // goes out with its spaces.
            retroFitAPI.addbestpractice("17adc#kri@SHi@", Title.getText().toString(), Remarks.getText().toString(), new Callback<PracticeBean>() {
                @Override
                public void success(PracticeBean practiceBean, Response response) {
                    if (!isAdded()) return;

                    mProgress.dismiss();
                    Toast.makeText(getContext(), "Successfully Added", Toast.LENGTH_SHORT).show();
                    // Fields are cleared only on success, so a failed submit can be retried
                    // without retyping.
                    Title.getText().clear();
                    Remarks.getText().clear();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;

                    mProgress.dismiss();
                    Toast.makeText(getContext(), "Try Again After Some Time", Toast.LENGTH_LONG).show();
                }
            });
        }
    }



    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered while resumed and cleared in onPause, so only a visible form reacts to
        // network changes.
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
            // When offline, only the dialog is shown and no listener is attached here.
            buildDialog(getContext()).show();

        }
        else
        {
            fun();

        }
    }

    /**
     * Ok only dismisses the dialog; nothing else happens on it.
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

    /**
     * Validates the title field. Whitespace-only input counts as empty.
     */
    boolean checkTitle() {
        boolean validity = false;

        if (Title.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), "Please Enter Title...", Toast.LENGTH_SHORT).show();
            // Marks the field and moves focus to it, so the user lands on the missing input.
            Title.setError("Can not be empty");
            Title.requestFocus();
        } else {
            validity = true;
        }
        return validity;
    }

    /**
     * Validates the details field. Whitespace-only input counts as empty.
     */
    boolean checkDetails() {
        boolean validity = false;

        if (Remarks.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), "Please Enter Detail...", Toast.LENGTH_SHORT).show();
            // Same marking as for the title; reached only when the title passed.
            Remarks.setError("Can not be empty");
            Remarks.requestFocus();
        } else {
            validity = true;
        }
        return validity;
    }
}
