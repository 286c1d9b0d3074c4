/*
 * Shows Campsbean.camps records as cards with date, time, title, and labelled block and village
 * lines. Only the "view more" text opens a dialog, non-cancelable, with the upper-cased title and
 * the camp's remarks. The context for the font and the dialog is replaced by the parent's context
 * when holders are created, and the dialog builder is kept in a field that each tap overwrites.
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

public class CampsAdapter extends RecyclerView.Adapter<CampsAdapter.RecyclerViewHolder>
{
    Context context;
    ArrayList<Campsbean.camps> arrayList;
    Typeface tcfregister;
    AlertDialog.Builder dlg;

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView camps_card_view;
        LinearLayout camps_alldata;
        /**
         * campsremarks is looked up but never given text at bind time; remarks appear only in the
         * dialog.
         */
        TextView campsblock, campsvillage, campsname, campsremarks,camptime,campsdate,campusmore;

        RecyclerViewHolder(View view) {
            super(view);
            camps_card_view = (CardView) view.findViewById(R.id.campsdata);
            camps_alldata = (LinearLayout) view.findViewById(R.id.campsalldata);
            campsdate=(TextView)view.findViewById(R.id.campsdate);
            campsname = (TextView) view.findViewById(R.id.campsname);
            camptime = (TextView) view.findViewById(R.id.camptime);
            campsremarks = (TextView) view.findViewById(R.id.campsremarks);

            campsblock = (TextView) view.findViewById(R.id.campsblock);
            campsvillage = (TextView) view.findViewById(R.id.campsvillage);
            campusmore = (TextView) view.findViewById(R.id.view_camps);
        }
    }

    CampsAdapter() {

    }
    /**
     * Raw list accepted unchecked; elements must be Campsbean.camps or binding throws
     * ClassCastException.
     */
    CampsAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camps_list, parent, false);
        // Every row shares HomeFragment's static listener, while the "view more" text has its own
        // listener.
        view.setOnClickListener(HomeFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        tcfregister=Typeface.createFromAsset(context.getAssets(),"fonts/RobotoSlab-Regular.ttf");
        holder.campsdate.setTypeface(tcfregister);
        holder.camptime.setTypeface(tcfregister);
        holder.campsname.setTypeface(tcfregister);
        holder.campsblock.setTypeface(tcfregister);
        holder.campsvillage.setTypeface(tcfregister);
        holder.campusmore.setTypeface(tcfregister);

        holder.campsdate.setText(arrayList.get(position).getCampDate());
        holder.camptime.setText(arrayList.get(position).getCampTime());
        holder.campsname.setText(arrayList.get(position).getTitle());
        // String concatenation adds the label, so a block of "North" shows as "Block: North", and
        // a null block shows as "Block: null".
        holder.campsblock.setText("Block: "+arrayList.get(position).getBlock());
        holder.campsvillage.setText("Village: "+arrayList.get(position).getVillage());
        // Captures the bind-time position, so the dialog reads the item at that index when tapped.
        holder.campusmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg=new AlertDialog.Builder(context);
                // toUpperCase requires a non-null title; a null title throws before the dialog is
                // built.
                dlg.setTitle(""+arrayList.get(position).getTitle().toUpperCase());
                // Prefixing "" turns null remarks into the text "null" rather than failing.
                dlg.setMessage(""+arrayList.get(position).getRemarks());
                dlg.setCancelable(false);
                // Empty handler is enough because the dialog closes itself after a button click.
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
