/*
 * Binds a list of NewsBean.news items to cards in a RecyclerView, showing each item's title and
 * date. Tapping the card opens a dialog with the upper-cased title and the full text. Tapping the
 * image label opens a zoomable TouchImageView that Picasso fills from the item's image. Every
 * inflated row also gets HomeFragment.myOnClickListener as its click listener.
 */
package hp.mynavigation;

import android.app.Dialog;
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.RecyclerViewHolder> {


    ArrayList<NewsBean.news> arrayList;
    Context context;
    Typeface tcfregister;

    NewsAdapter() {
    }

    /**
     * The raw list is expected to hold NewsBean.news; any other element type fails with
     * ClassCastException when a row is bound.
     */
    NewsAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced by the parent's context, so dialogs and Picasso use the context of the view
        // hierarchy.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list, parent, false);
        // The card inside the row has its own listener, set in onBindViewHolder, which takes taps
        // that land on the card.
        view.setOnClickListener(HomeFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The font is loaded from assets on every bind.
        tcfregister = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        holder.nn.setTypeface(tcfregister);
        holder.ndate.setTypeface(tcfregister);
        holder.clickmore.setTypeface(tcfregister);
        holder.viewimage.setTypeface(tcfregister);
        holder.nn.setText(arrayList.get(position).getNewsTitle());
        holder.ndate.setText(arrayList.get(position).getNewsDate());

        // position is captured when the row is bound, so the listener shows whatever item is at
        // that index when tapped.
        holder.news_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                dlg.setTitle("" + arrayList.get(position).getNewsTitle().toUpperCase());
                dlg.setMessage("" + arrayList.get(position).getNews());
                // The dialog cannot be cancelled from outside; Close still works because
                // AlertDialog buttons dismiss the dialog on their own, so its empty listener is
                // enough.
                dlg.setCancelable(false);
                dlg.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                dlg.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                dlg.create().show();
            }
        });


        holder.viewimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Dialog dialog = new Dialog(context);
                TouchImageView img = new TouchImageView(context);
                // The image is resized to 800 by 1000 pixels before display; setMaxZoom allows up
                // to 4x.
                Picasso.with(context).load("" + arrayList.get(position).getImage()).resize(800, 1000).into(img);
                img.setMaxZoom(4f);
                dialog.setContentView(img);
                dialog.setCancelable(true);
                dialog.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // arrayList must be set first; the no-argument constructor leaves it null.
        return arrayList.size();
    }

    /**
     * Caches the row's view lookups so binding does not repeat findViewById.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {


        LinearLayout news_alldata;
        CardView news_card_view;
        TextView clickmore,nn,ndate,viewimage;

        RecyclerViewHolder(View view) {
            super(view);
            this.news_card_view= (CardView) view.findViewById(R.id.news_data);
            this.news_alldata= (LinearLayout) view.findViewById(R.id.news_alldata);
            this.clickmore= (TextView) view.findViewById(R.id.view_news);
            this.nn = (TextView) view.findViewById(R.id.news_name);
            this.ndate = (TextView) view.findViewById(R.id.news_date);
            this.viewimage= (TextView) view.findViewById(R.id.view_news_image);
        }
    }
}
