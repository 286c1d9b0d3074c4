/*
 * Adapts a list of labs to rows showing the station, the person in charge, the address and a
 * mobile number. Each row receives WaterFragment's static click listener when it is created. Two
 * more per-row listeners are set when it is bound. Tapping view_water saves that lab's latitude
 * and longitude in the "krishi" preferences and opens MapFragment. Tapping the call icon asks for
 * confirmation, then places the call if the CALL_PHONE permission is granted, or requests that
 * permission if it is not.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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

public class WaterAdapter extends RecyclerView.Adapter<WaterAdapter.RecyclerViewHolder> {

    Context context;
    /**
     * The request code passed to requestPermissions, which the hosting activity's
     * permission-result callback receives. In that branch the call is not started; the user has to
     * tap again.
     */
    public static final int REQUEST_PHONE_CALL = 2;
    ArrayList<Waterbean.lab> arrayList;
    Typeface tcfregister;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by every row and overwritten on each tap just before being saved.
     */
    String lat,lon;
    AlertDialog.Builder dlg;

    WaterAdapter(Context context,ArrayList<Waterbean.lab> arrayList){

        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the RecyclerView's context. It is later cast to
        // FragmentActivity and to Activity, so the host must be both.
        context=parent.getContext();
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.soil_list, parent, false);

        // Reads WaterFragment's static listener at creation time, so it must already be assigned.
        view.setOnClickListener(WaterFragment.myOnClickListener);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        tcfregister = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        holder.view_water.setTypeface(tcfregister);
        holder.wateraddress.setTypeface(tcfregister);
        holder.watercity.setTypeface(tcfregister);
        holder.waterphone.setTypeface(tcfregister);

        // Fill the row from the lab list

        holder.watercity.setText(arrayList.get(position).getStation());

        holder.waterincharge.setText(arrayList.get(position).getInchargeName());

        holder.wateraddress.setText(arrayList.get(position).getAddress());

        holder.waterphone.setText(arrayList.get(position).getMobile());

        // Uses the position captured at this bind. Each rebind of a reused holder installs a new
        // listener, so the index matches the data currently shown in the row.
        holder.view_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The server's latitude and longitude strings are passed through unchanged. The
                // same keys are written by SoftelFragment.
                lat = arrayList.get(position).getLatitude();
                lon = arrayList.get(position).getLongitude();

                pref = context.getSharedPreferences("krishi", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("lat", lat);
                editor.putString("lon", lon);
                editor.commit();
                MapFragment mapFragment = new MapFragment();
                FragmentTransaction fragmentTransaction  = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,mapFragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        holder.watercall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Takes the number shown in the row at tap time, which was set from getMobile. For
                // example, "12345" becomes the URI "tel:12345". The intent is built here, before
                // the dialog, and the Yes handler uses it.
                String number = holder.waterphone.getText().toString();

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));

                dlg = new AlertDialog.Builder(context);
                dlg.setTitle("");
                dlg.setMessage("Are you sure you want to Call?");
                // With cancelable set to false, Back and taps outside the dialog do not close it.
                // Only Yes or Cancel does.
                dlg.setCancelable(false);
                dlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_CALL needs the CALL_PHONE permission, so without it startActivity
                        // would throw a SecurityException. The check avoids that.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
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

    public int getItemCount() {

        return arrayList.size();
    }

    /**
     * Looks up each row's views once so that binding only sets text, fonts and listeners.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wateralldata;
        TextView view_water, wateraddress, watercity, waterphone, waterincharge;

        ImageView watercall;
        CardView waterdata;

        RecyclerViewHolder(View itemView) {

            super(itemView);
            waterdata = (CardView) itemView.findViewById(R.id.waterdata);
            wateralldata = (LinearLayout) itemView.findViewById(R.id.wateralldata);
            view_water = (TextView) itemView.findViewById(R.id.view_water);
            wateraddress = (TextView) itemView.findViewById(R.id.wateraddress);
            watercity = (TextView) itemView.findViewById(R.id.watercity);
            waterphone = (TextView) itemView.findViewById(R.id.waterphone);
            watercall = (ImageView) itemView.findViewById(R.id.watercall);
            waterincharge = (TextView) itemView.findViewById(R.id.waterincharge);

        }
    }
}
