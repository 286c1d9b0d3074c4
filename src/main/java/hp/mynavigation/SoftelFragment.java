/*
 * Shows a fixed address page in the RobotoSlab font. Its button stores a fixed latitude and
 * longitude in the "krishi" preferences as strings, then replaces R.id.frame with MapFragment and
 * adds the change to the back stack. The same keys are written by WaterAdapter, so both paths pass
 * a location to MapFragment in the same form.
 */
package hp.mynavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class SoftelFragment extends Fragment {

    TextView Addresstitle,softeladdress1,softeladdress2,softeladdress3,softeladdress4,softeladdress5,softeladdress6,softeladdress7,softeladdress8,softelphone;
    Button softelgoogle;
    View view;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Stored as strings by String.valueOf. For example, 30.2079285 becomes "30.2079285", which
     * matches the string form WaterAdapter writes.
     */
    Double lat = 30.2079285;
    Double lon = 74.9372023;
    Typeface tcfregister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_softel, container, false);

        Addresstitle = (TextView) view.findViewById(R.id.Addresstitle);
        softeladdress1 = (TextView) view.findViewById(R.id.softeladdress1);
        softeladdress2 = (TextView) view.findViewById(R.id.softeladdress2);
        softeladdress3 = (TextView) view.findViewById(R.id.softeladdress3);
        softeladdress4 = (TextView) view.findViewById(R.id.softeladdress4);
        softeladdress5 = (TextView) view.findViewById(R.id.softeladdress5);
        softeladdress6 = (TextView) view.findViewById(R.id.softeladdress6);
        softeladdress7 = (TextView) view.findViewById(R.id.softeladdress7);
        softelphone = (TextView) view.findViewById(R.id.softelphone);
        softeladdress8 = (TextView) view.findViewById(R.id.softeladdress8);
        softelgoogle = (Button) view.findViewById(R.id.softelgoogle);

        softelgoogle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // "krishi" is the same file WaterAdapter uses for "lat" and "lon".
                pref = getContext().getSharedPreferences("krishi", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("lat", String.valueOf(lat));
                editor.putString("lon", String.valueOf(lon));
                // The coordinates are committed synchronously before MapFragment is created.
                editor.commit();
                MapFragment mapFragment = new MapFragment();
                // The host context must be a FragmentActivity, or this cast throws a
                // ClassCastException.
                FragmentTransaction fragmentTransaction  = ((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction();
                // Putting the replace on the back stack makes Back return to this address page.
                fragmentTransaction.replace(R.id.frame,mapFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Loads the font once per view creation and applies it to all ten text views and the
        // button.
        tcfregister = Typeface.createFromAsset(getContext().getAssets(),"fonts/RobotoSlab-Regular.ttf");
        Addresstitle.setTypeface(tcfregister);
        softeladdress1.setTypeface(tcfregister);
        softeladdress2.setTypeface(tcfregister);
        softeladdress3.setTypeface(tcfregister);
        softeladdress4.setTypeface(tcfregister);
        softeladdress5.setTypeface(tcfregister);
        softeladdress6.setTypeface(tcfregister);
        softeladdress7.setTypeface(tcfregister);
        softeladdress8.setTypeface(tcfregister);
        softelphone.setTypeface(tcfregister);
        softelgoogle.setTypeface(tcfregister);

        return view;
    }
}
