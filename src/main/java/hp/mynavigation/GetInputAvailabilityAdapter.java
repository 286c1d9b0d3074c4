/*
 * Shows the places where one input is available in a RecyclerView, one row per list element with
 * four text fields. Each row's click goes to the static listener of GetInputAvailabilityFragment.
 */
package hp.mynavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows for the places where one input is available: who has it, where, a mobile number and the
 * quantity.
 */
public class GetInputAvailabilityAdapter extends RecyclerView.Adapter<GetInputAvailabilityAdapter.RecyclerViewHolder> {

    Context context;
    ArrayList<GetInputAvailabilityBean.inputavailability> arrayList;
    Typeface tcfregister;

    /**
     * Keeps the caller's list; it must not be null, since getItemCount calls size() on it.
     */
    GetInputAvailabilityAdapter(Context context, ArrayList<GetInputAvailabilityBean.inputavailability> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the parent's context in place of the constructor's, and onBindViewHolder uses it
        // to reach the assets.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inputavailabilitylist, parent, false);
        // The fragment's static listener is read when each row is created; rows made while it is
        // null get no click handler, and a later change does not reach them.
        view.setOnClickListener(GetInputAvailabilityFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The font is loaded from the assets on every bind.
        tcfregister = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        holder.availname.setTypeface(tcfregister);
        holder.availaddress.setTypeface(tcfregister);
        holder.availmobile.setTypeface(tcfregister);
        holder.availqty.setTypeface(tcfregister);

        holder.availname.setText(arrayList.get(position).getName());
        holder.availaddress.setText(arrayList.get(position).getAddress());
        // Concatenation turns a missing number into the text "Mobile: null".
        holder.availmobile.setText("Mobile: " + arrayList.get(position).getMobileNo());
        // A Qty of "25" shows as "Qty: 25".
        holder.availqty.setText("Qty: " + arrayList.get(position).getQty());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the four text views once per row, so binding only sets font and text.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView availname, availaddress, availmobile, availqty;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            availname = (TextView) itemView.findViewById(R.id.availname);
            availaddress = (TextView) itemView.findViewById(R.id.availaddress);
            availmobile = (TextView) itemView.findViewById(R.id.availmobile);
            availqty = (TextView) itemView.findViewById(R.id.availqty);
        }
    }
}
