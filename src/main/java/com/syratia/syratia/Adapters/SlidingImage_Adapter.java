/*
 * Supplies ViewPager pages that each show one image from a list of path strings, loaded through
 * Picasso. instantiateItem inflates a page, starts its image load, adds the page to the container
 * and returns the page view as its key. isViewFromObject matches pages by that key, and
 * destroyItem removes the same view. No paging state is saved or restored.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syratia.syratia.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context,ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, so the page view itself, not the container, is returned and
        // then added below.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = imageLayout
                .findViewById(R.id.image);
        // The excel drawable shows until the image loads, or stays if the load fails. An empty path,
        // which Picasso cannot load, gets it directly.
        if(IMAGES.get(position)!=null && IMAGES.get(position).length()!=0) {
            Picasso.with(context).load(IMAGES.get(position)).placeholder(context.getResources().getDrawable(R.drawable.excel)).into(imageView);
        }
        else {
            Picasso.with(context).load(R.drawable.excel).into(imageView);
        }

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so a page matches only its own key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
