/*
 * Binds a list of owner records to RecyclerView rows showing name, mobile number, village and a
 * photo loaded with Picasso. Each row's call icon asks for confirmation and then dials the shown
 * number, requesting the CALL_PHONE permission first if it is not granted. Tapping the photo opens
 * it in a dialog where it can be zoomed. The context captured when rows are created is reused by
 * binding and by every click handler.
 */
package hp.mynavigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OwnerAdapter extends RecyclerView.Adapter<OwnerAdapter.RecyclerViewHolder>  {

    Button jan,feb,mar,apr,may,june,july,aug,sep,oct,nov,dec;

    Context context;

    ArrayList<CategoryBean.DetailCategory>arrayList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Request code passed with the CALL_PHONE permission request so its result can be told apart
     * from other requests.
     */
    public static final int REQUEST_PHONE_CALL = 2;
    /**
     * Rebuilt on each call-icon tap; one field shared by all rows.
     */
    AlertDialog.Builder dlg;
    String monthname="";

    OwnerAdapter(){}
    /**
     * Raw list type: elements are used as CategoryBean.DetailCategory, so any other element type
     * fails when a row is bound.
     */
    OwnerAdapter(ArrayList arrayList)
    {
        this.arrayList=arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stored here because binding and the click handlers need a context; onCreateViewHolder
        // runs before any holder is bound, so it is set by then.
        context= parent.getContext();
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item_ann, parent, false);
        // Every row's root view shares the fragment's static listener.
        v.setOnClickListener(OwnerFragment.myOnClickListener);
        return new RecyclerViewHolder(v);
    }

    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        holder.fn.setText(arrayList.get(position).getName());
        holder.cn.setText(arrayList.get(position).getMobileno());
        holder.ad.setText(arrayList.get(position).getVillage());
        // Appending an empty string turns a null image into the text "null" instead of passing
        // null to Picasso.
        Picasso.with(context).load(arrayList.get(position).getImage()+"").into(holder.img);

        pref=context.getSharedPreferences("krishi", Context.MODE_PRIVATE);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the row's text view, which holds the mobile number
                // bound above.
                String number=holder.cn.getText().toString();

                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                //asking for confirmation before calling
                dlg = new AlertDialog.Builder(context);
                dlg.setTitle("");
                dlg.setMessage("Are you sure you want to Call?");
                dlg.setCancelable(false);
                dlg.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The context must be an Activity for this cast; when the
                                // permission is missing, the call is not placed on this tap and
                                // only the permission request is made.
                                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);

                                } else {
                                    context.startActivity(callIntent);

                                }
                            }
                        });
                dlg.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                dlg.create().show();

            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog dialog = new Dialog(context);
                TouchImageView img = new TouchImageView(context);
                // The image is scaled to 800 by 1000 pixels before showing, and the list position
                // captured at bind time picks which image is shown.
                Picasso.with(context).load(arrayList.get(position).getImage()+"").resize(800, 1000).into(img);
                img.setMaxZoom(4f);
                dialog.setContentView(img);
                dialog.setCancelable(true);
                dialog.show();
            }
        });


    }





    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated lookups.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView fn,cn,ad,rent,availdates;
        ImageView img,call;

        RelativeLayout categoryalldata;
        RecyclerViewHolder(View itemView) {
            super(itemView);

            categoryalldata=(RelativeLayout)itemView.findViewById(R.id.categoryalldata);

            img=itemView.findViewById(R.id.thumbnail);
            call=itemView.findViewById(R.id.ownercall);
            fn=itemView.findViewById(R.id.name);
            cn=itemView.findViewById(R.id.cn);
            ad=itemView.findViewById(R.id.ad);
            rent=itemView.findViewById(R.id.rent);


        }
    }
}
