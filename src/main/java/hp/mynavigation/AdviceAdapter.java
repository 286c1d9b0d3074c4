/*
 * Shows advice items as RecyclerView cards with date, title and remarks. Each card opens detail
 * dialogs. onCreateViewHolder inflates a row and gives it HomeFragment's static click listener.
 * onBindViewHolder fills the texts and attaches two more listeners. One shows the item's image in
 * a zoomable dialog. The other shows a dialog with title, remarks and image. The adapter keeps the
 * caller's list reference, so it reads whatever that list holds at bind time.
 */
package hp.mynavigation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.RecyclerViewHolder> {
    ArrayList<Advicebean.advice> arrayList;
    Context context;
    AlertDialog.Builder dlg;
    Typeface tcfregister;
    /**
     * Leaves arrayList and context null. getItemCount dereferences arrayList, so the list must be
     * set before the adapter is used.
     */
    AdviceAdapter(){}
    /**
     * The raw ArrayList is accepted unchecked; an element of the wrong type fails only when its
     * row is bound.
     */
    AdviceAdapter(Context context, ArrayList arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the stored context with the parent's, which the bind step and the dialogs then
        // use.
        context=parent.getContext();
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.advice_list,parent,false);
        view.setOnClickListener(HomeFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        tcfregister = Typeface.createFromAsset(context.getAssets(),  "fonts/RobotoSlab-Regular.ttf");
        holder.advicedate.setTypeface(tcfregister);
        holder.advicename.setTypeface(tcfregister);
        holder.adviceremarks.setTypeface(tcfregister);
        holder.adviceview.setTypeface(tcfregister);
        holder.advicedate.setText(arrayList.get(position).getAdviseDate());
        holder.advicename.setText(arrayList.get(position).getTitle());
        holder.adviceremarks.setText(arrayList.get(position).getRemarks());
        // Each listener captures the bound position and reads the item at that index when clicked.
        holder.view_advice_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                TouchImageView img = new TouchImageView(context);
                    // Concatenating with "" turns the image value into a string, so a null value
                    // becomes the text "null". The image is resized to 800 by 1000 before display
                    // and can be zoomed up to 4 times.
                    Picasso.with(context).load(""+arrayList.get(position).getImage()).resize(800, 1000).into(img);
                img.setMaxZoom(4f);
                dialog.setContentView(img);
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        holder.advice_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialoguelist);
                TextView dialoguetitle = (TextView) dialog.findViewById(R.id.dialoguetitle);
                String title = arrayList.get(position).getTitle();
                // A null title would throw NullPointerException from toUpperCase when the card is
                // tapped.
                dialoguetitle.setText(title.toUpperCase());
                TextView text = (TextView) dialog.findViewById(R.id.dialoguetext);
                text.setText(arrayList.get(position).getRemarks());
                ImageView image = (ImageView) dialog.findViewById(R.id.imageView1);
                Picasso.with(context).load(""+ arrayList.get(position).getImage()).into(image);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialogueclose);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Looks up each row's child views once, so binding does not search the row again.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder{
        CardView advice_card_view;
        LinearLayout advice_alldata;
        TextView advicedate,adviceremarks,advicename,view_advice_image;
      TextView adviceview;
        RecyclerViewHolder(View view){
            super(view);
            advice_card_view= (CardView) view.findViewById(R.id.advicedata);
            advice_alldata= (LinearLayout) view.findViewById(R.id.advicealldata);
            advicedate=(TextView)view.findViewById(R.id.advicedate);
            advicename=(TextView)view.findViewById(R.id.advicename);
            adviceremarks=(TextView)view.findViewById(R.id.adviceremarks);
            adviceview = (TextView) view.findViewById(R.id.view_advice);
            view_advice_image = (TextView) view.findViewById(R.id.view_advice_image);
        }
    }
}
