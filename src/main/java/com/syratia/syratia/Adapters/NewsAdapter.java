/*
 * Shows each News item's description as one news_item row in a RecyclerView, with no click
 * handling. The list passed in is kept as it is, so the item count and row text follow that list
 * whenever the RecyclerView asks.
 */
package com.syratia.syratia.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.News;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private ArrayList<News> news;

    public NewsAdapter(ArrayList<News> news) {
        this.news = news;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.news_item, viewGroup, false);
        NewsViewHolder vh = new NewsViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // The text shown in the headline view is the item's description.
        String headline = news.get(position).getDescription();
        holder.headline.setText(headline);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView headline,ans;

        /**
         * Looks up news_tv once per holder, so each rebind only sets its text.
         */
        NewsViewHolder(View itemView) {
            super(itemView);
            headline = itemView.findViewById(R.id.news_tv);
        }
    }

}
