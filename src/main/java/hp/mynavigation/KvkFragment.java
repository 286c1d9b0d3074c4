/*
 * Shows a static information screen: it inflates a fixed layout and applies one font from the
 * app's assets to its seven text views, with no data loading and no state kept beyond the view.
 */
package hp.mynavigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class KvkFragment extends Fragment {

    TextView kvktitle,kvkAddresstitle,kvkaddress1,kvkaddress2,kvkphone,kvkaddress3,kvkaddress5;
    Typeface tcfregister;
    View view;
    public KvkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kvk, container, false);
         kvktitle = view.findViewById(R.id.kvktitle);
         kvkAddresstitle = view.findViewById(R.id.kvkAddresstitle);
         kvkaddress1 = view.findViewById(R.id.kvkaddress1);
         kvkaddress2 = view.findViewById(R.id.kvkaddress2);
         kvkphone = view.findViewById(R.id.kvkphone);
         kvkaddress3 = view.findViewById(R.id.kvkaddress3);
         kvkaddress5 = view.findViewById(R.id.kvkaddress5);


        // The typeface is read once per view creation and shared by all seven views, so each
        // lookup above must find its id in the layout, or the matching setTypeface call below
        // would hit a null view.
        tcfregister = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Regular.ttf");
        kvktitle.setTypeface(tcfregister);
        kvkAddresstitle.setTypeface(tcfregister);
        kvkaddress1.setTypeface(tcfregister);
        kvkaddress2.setTypeface(tcfregister);
        kvkphone.setTypeface(tcfregister);
        kvkaddress3.setTypeface(tcfregister);
        kvkaddress5.setTypeface(tcfregister);


        return view;

    }
}
