/*
 * Binds a list of BdoBean.bdo records into cards that show block, officer name, post and mobile
 * number, each card with a call icon. Tapping the icon opens a confirmation dialog. On Yes it
 * places a phone call to the number shown if CALL_PHONE is granted, and otherwise asks the hosting
 * activity for that permission instead. The context passed to the constructor is replaced by the
 * parent's context when holders are created, and that context is then used for the font, the
 * dialog, the permission check and starting the call.
 */
package hp.mynavigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Bdoadapter extends RecyclerView.Adapter<Bdoadapter.RecyclerViewHolder>
{
    /**
     * Recreated on every call-icon tap, so it only ever holds the builder for the latest dialog.
     */
    AlertDialog.Builder dlg;
    Context context;
    ArrayList<BdoBean.bdo> arrayList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Request code handed to requestPermissions, so the activity's permission-result callback can
     * tell this request apart from others.
     */
    public static final int REQUEST_PHONE_CALL = 2;
    Typeface tcfregister;

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView bdocall;
        CardView bdodata;
        TextView bdocity,bdoincharge,bdopost,bdophone;
        LinearLayout bdoalldata;

        RecyclerViewHolder(View view) {
            super(view);
            bdodata=(CardView)view.findViewById(R.id.bdodata);
            bdoalldata=(LinearLayout) view.findViewById(R.id.bdoalldata);
            bdocity=(TextView)view.findViewById(R.id.bdocity);
            bdoincharge=(TextView)view.findViewById(R.id.bdoincharge);
            bdopost=(TextView)view.findViewById(R.id.bdopost);
            bdophone=(TextView)view.findViewById(R.id.bdophone);
            bdocall=(ImageView)view.findViewById(R.id.bdocall);
        }
    }

    /**
     * Keeps the caller's list by reference; every bind and count reads it directly, so the list
     * must not be null.
     */
    Bdoadapter(Context context, ArrayList<BdoBean.bdo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // From here on the context is the parent's, which the permission request below casts to
        // Activity.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bdolist, parent, false);
        // All rows share ContactFragment's static listener; the call icon gets its own listener at
        // bind time.
        view.setOnClickListener(ContactFragment.myOnClickListener);
        return new RecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The typeface is loaded from assets again on every bind and shared by the four text
        // views.
        tcfregister=Typeface.createFromAsset(context.getAssets(),"fonts/RobotoSlab-Regular.ttf");
        holder.bdopost.setTypeface(tcfregister);
        holder.bdocity.setTypeface(tcfregister);
        holder.bdophone.setTypeface(tcfregister);
        holder.bdoincharge.setTypeface(tcfregister);

        holder.bdocity.setText(arrayList.get(position).getBlock());
        holder.bdoincharge.setText(arrayList.get(position).getOfficerName());
        holder.bdopost.setText(arrayList.get(position).getPost());
        holder.bdophone.setText(arrayList.get(position).getMobileNo());

        holder.bdocall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the number from the TextView at click time gives whatever was last bound
                // to this holder, even if the row has been recycled since this listener was set.
                String number = holder.bdophone.getText().toString();
                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                // A number such as 9876543210 becomes the URI tel:9876543210.
                callIntent.setData(Uri.parse("tel:" +number));
                dlg=new AlertDialog.Builder(context);
                dlg.setTitle("");
                dlg.setMessage("Are you sure you want to Call?");
                // Back and outside taps are ignored, so only Yes or Cancel closes the dialog.
                dlg.setCancelable(false);
                dlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When permission is missing, this branch only requests it and does not
                        // start the call, so the user has to tap again once it is granted.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            // Throws ClassCastException if the context is not an Activity.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_PHONE_CALL);
                        } else {
                            context.startActivity(callIntent);
                        }
                    }
                });
                dlg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
