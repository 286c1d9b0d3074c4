/*
 * Adapts a list of input sub-categories to rows that show the name, detail, rate and quantity in
 * the RobotoSlab font. Each new row gets SeedsFragment's static click listener, so taps are
 * handled there rather than here. The listener finds the tapped item by indexing this adapter's
 * arrayList with the row's position.
 */
package hp.mynavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SeedscategoryAdapter extends RecyclerView.Adapter<SeedscategoryAdapter.RecyclerViewHolder> {

    Context context;
    /**
     * SeedsFragment's row listener reads this list by position, so its order must match the order
     * of the rows.
     */
    ArrayList<InputSubCategoryBean.subcategory> arrayList;
    Typeface tcfregister;
    String inputsubcategoryid;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    SeedscategoryAdapter() {

    }

    /**
     * Takes a raw ArrayList without checking its elements. Every element must be an
     * InputSubCategoryBean.subcategory, or binding fails with a ClassCastException.
     */
    SeedscategoryAdapter(Context context, ArrayList arrayList) {

        this.context = context;
        this.arrayList = arrayList;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the RecyclerView's context, which is then used
        // to load the font asset.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inputsubcategorylist, parent, false);
        // Reads the static listener at creation time, so SeedsFragment must assign it before rows
        // are made.
        view.setOnClickListener(SeedsFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        tcfregister = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        holder.seedtext.setTypeface(tcfregister);
        holder.seedtype.setTypeface(tcfregister);
        holder.seedrate.setTypeface(tcfregister);
        holder.seedqty.setTypeface(tcfregister);

        holder.seedtext.setText(arrayList.get(position).getName());
        holder.seedtype.setText(arrayList.get(position).getDetail());
        // Adds no space before "rs.". For example, a rate of "50" shows as "Rate: 50rs.".
        holder.seedrate.setText("Rate: " + arrayList.get(position).getRate() + "rs.");
        holder.seedqty.setText("Qty: " + arrayList.get(position).getQty());

        // Overwritten on every bind, so it holds the id of the row bound last. A tap reads its own
        // row's id in SeedsFragment's listener.
        inputsubcategoryid = arrayList.get(position).getID().toString();

    }

    public int getItemCount() {

        return arrayList.size();
    }

    /**
     * Looks up the four text views and the container once per row, so that binding only sets their
     * text and font.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout seedall;
        TextView seedtext,seedtype,seedrate,seedqty;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            seedall = (LinearLayout) itemView.findViewById(R.id.seedall);
            seedtext = (TextView) itemView.findViewById(R.id.seedtext);
            seedtype = (TextView) itemView.findViewById(R.id.seedtype);
            seedrate = (TextView) itemView.findViewById(R.id.seedrate);
            seedqty = (TextView) itemView.findViewById(R.id.seedqty);
        }

    }
}
