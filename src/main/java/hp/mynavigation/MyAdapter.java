/*
 * Supplies the ViewPager's pages: each page inflates the slide layout and Picasso loads that ad's
 * image into it.
 */
package hp.mynavigation;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The ad slider's pages: one page per ad, showing its image.
 */
public class MyAdapter extends PagerAdapter {

    private ArrayList<Slidebean.slide> images;
    private LayoutInflater inflater;
    private Context context;

    public MyAdapter(Context context, ArrayList<Slidebean.slide> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.slide, view, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.slide_image);
        // The empty-string prefix turns a null image into the text "null" instead of passing null.
        Picasso.with(context).load("" + images.get(position).getImage()).into(myImage);
        view.addView(myImageLayout, 0);
        // The page view itself is the key, which isViewFromObject compares and destroyItem
        // removes.
        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
