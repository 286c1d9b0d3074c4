/*
 * Shows category tiles with a Picasso-loaded image, an id, a description and the getDPunjabi text
 * in the ASEES font. Tapping a tile's image stores that category's id and description in the
 * "krishi" preferences, then swaps the R.id.frame container for a new OwnerFragment on the back
 * stack. The preferences are written synchronously before the transaction, so the values are
 * already stored when OwnerFragment is shown.
 */
package hp.mynavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryPicAdapter  extends RecyclerView.Adapter<CategoryPicAdapter.RecyclerViewHolder>
{
    ArrayList<CategoryPicBean.Category> arrayList;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static, so all adapter instances share this one typeface, which is reassigned on every bind.
     */
    static Typeface tcfregister;
    String categorypicid, categoryname;

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView id, desc,pun;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.image1);
            id=(TextView) itemView.findViewById(R.id.categorypicid);
            desc=(TextView)itemView.findViewById(R.id.categorypicname);
            pun=(TextView)itemView.findViewById(R.id.categorytextpun);
        }
    }
    CategoryPicAdapter() {

    }
    /**
     * Raw list accepted unchecked; elements must be CategoryPicBean.Category.
     */
    public CategoryPicAdapter(Context context, ArrayList data) {
        this.context = context;
        this.arrayList = data;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorylayout, parent, false);
        itemView.setOnClickListener(HomeFragment.myOnClickListener);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Only the pun text view gets this font; id and description keep their layout font.
        tcfregister=Typeface.createFromAsset(context.getAssets(),"fonts/ASEES.TTF");
        holder.pun.setTypeface(tcfregister);

        // Prefixing "" passes the image value as a String, so a null value becomes the text
        // "null".
        Picasso.with(context).load("" + arrayList.get(position).getCategoryImage()).into(holder.img);
        holder.id.setText(arrayList.get(position).getId());
        holder.desc.setText(arrayList.get(position).getDescr());
        holder.pun.setText(arrayList.get(position).getDPunjabi());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and description must be non-null; toString on a null value throws before
                // anything is saved.
                categorypicid = arrayList.get(position).getId().toString();
                categoryname = arrayList.get(position).getDescr().toString();

                pref = context.getSharedPreferences("krishi", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("categoryid", categorypicid);
                editor.putString("categoryname", categoryname);
                // commit writes synchronously, so both keys are stored before the fragment
                // transaction below starts.
                editor.commit();

                OwnerFragment fragment = new OwnerFragment();
                // Requires the context to be a FragmentActivity, otherwise the cast throws.
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Adding the transaction to the back stack lets Back return to the category list.
                fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
