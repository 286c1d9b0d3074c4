/*
 * Shows BestBean.practice records as cards with title, entry date and detail text. Tapping a card
 * opens a non-cancelable dialog that repeats the title in upper case with the full detail, closed
 * with its Close button. The context for the font and the dialog is taken from the parent view
 * when holders are created.
 */
package hp.mynavigation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BestAdapter extends RecyclerView.Adapter<BestAdapter.RecyclerViewHolder>
{
    Context context;
    ArrayList<BestBean.practice> arrayList;
    Typeface tcfregister;

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView best_data;
        LinearLayout best_alldata;
        TextView best_name, best_date, best_detail,clickmore;

        RecyclerViewHolder(View view) {
            super(view);
            best_data = (CardView) view.findViewById(R.id.best_data);
            best_alldata = (LinearLayout) view.findViewById(R.id.best_alldata);
            clickmore=(TextView)view.findViewById(R.id.view_best);
            best_name = (TextView) view.findViewById(R.id.best_name);
            best_date = (TextView) view.findViewById(R.id.best_date);
            best_detail = (TextView) view.findViewById(R.id.best_detail);
        }
    }

    BestAdapter() {

    }
    /**
     * The raw list is accepted unchecked; its elements must be BestBean.practice, or binding fails
     * with ClassCastException at the first getter call.
     */
    BestAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.best_list, parent, false);
        // Every row shares HomeFragment's static listener; the card inside the row gets its own
        // listener at bind time.
        view.setOnClickListener(HomeFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        tcfregister=Typeface.createFromAsset(context.getAssets(),"fonts/RobotoSlab-Regular.ttf");
        holder.best_name.setTypeface(tcfregister);
        holder.best_date.setTypeface(tcfregister);
        // clickmore only gets the font here; its text comes from the layout and it has no listener
        // of its own.
        holder.clickmore.setTypeface(tcfregister);
        holder.best_detail.setTypeface(tcfregister);

        holder.best_name.setText(arrayList.get(position).getTitle());
        holder.best_date.setText(arrayList.get(position).getEntryDate());
        holder.best_detail.setText(arrayList.get(position).getDetail());
        // The listener keeps the bind-time position, so the dialog shows whatever item sits at
        // that index when the card is tapped.
        holder.best_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                // The title must be non-null because toUpperCase is called on it; "Soil testing"
                // becomes "SOIL TESTING".
                dlg.setTitle(""+arrayList.get(position).getTitle().toUpperCase());
                dlg.setMessage(""+arrayList.get(position).getDetail());
                dlg.setCancelable(false);
                // The handler is empty because AlertDialog dismisses itself after any button
                // click.
                dlg.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dlg.create().show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
