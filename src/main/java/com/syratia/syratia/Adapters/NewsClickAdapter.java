/*
 * Binds a list of News items into RecyclerView rows, each showing a title, description, date and
 * banner image. onCreateViewHolder inflates a row, and its holder caches the four child views.
 * onBindViewHolder copies one item's fields into those views and starts the banner load through
 * Picasso. A tap on a row reaches the holder's onClick, which passes the view and its layout
 * position to the listener given to setOnEntryClickListener, if one is set.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syratia.syratia.R;
import com.syratia.syratia.model.News;

import java.util.ArrayList;

public class NewsClickAdapter extends RecyclerView.Adapter<NewsClickAdapter.NewsClickViewHolder> {

    /**
     * Kept by reference, not copied, so changes made to the list from outside show only after the
     * adapter is notified.
     */
    private ArrayList<News> mCustomObjects;
    Context mcontext;

    public class NewsClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title,desc,date;
        ImageView banner;

        NewsClickViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks on the whole row, so one listener object serves
            // every cell.
            itemView.setOnClickListener(this);

            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            date = itemView.findViewById(R.id.date);
            banner = itemView.findViewById(R.id.news_banner);

        }

        @Override
        public void onClick(View v) {
            if (mOnEntryClickListener != null) {
                // getLayoutPosition gives the row's index as of the last layout pass, which can
                // lag behind list changes that are not yet laid out.
                mOnEntryClickListener.onEntryClick(v, getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    public NewsClickAdapter(Context mcontext,ArrayList<News> objects) {
        mCustomObjects = objects;
        this.mcontext = mcontext;
    }

    @Override
    public NewsClickAdapter.NewsClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params resolve.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_updated, parent, false);
        NewsClickAdapter.NewsClickViewHolder newsClickViewHolder = new NewsClickAdapter.NewsClickViewHolder(itemLayoutView);

        return newsClickViewHolder;
    }

    @Override
    public void onBindViewHolder(NewsClickAdapter.NewsClickViewHolder holder, final int position) {
        String title,desc,date,image;
        News news = mCustomObjects.get(position);
        title = news.getTitle();
        Log.d("RESPONDED",title);
        desc = news.getDescription();
        date = news.getDate();
        image = news.getImage();

        holder.title.setText(title);
        holder.desc.setText(desc);
        holder.date.setText(date);
        // Picasso shows the excel drawable until the image arrives, and in place of a null or empty
        // path, which it cannot load. Loading into a recycled banner cancels that view's earlier
        // request.
        if(image!=null && image.length()!=0) {
            Picasso.with(mcontext).load(image).placeholder(mcontext.getResources().getDrawable(R.drawable.excel)).into(holder.banner);
        }
        else {
            Picasso.with(mcontext).load(R.drawable.excel).into(holder.banner);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Each holder reads this field at click time, so setting or replacing it later also applies to
     * rows already created.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public interface OnEntryClickListener {
        public void onEntryClick(View view, int position);
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }
}
