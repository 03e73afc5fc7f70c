/*
 * Lists Notification titles in RecyclerView rows built from the faq_item layout and reports row
 * taps to an optional listener. onCreateViewHolder inflates the row and the holder finds the qtn
 * text view. onBindViewHolder then writes the item's title into that view. onClick passes the
 * tapped view and its layout position to the listener set through setOnEntryClickListener.
 */
package com.syratia.syratia.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.utils.Notification;

import java.util.ArrayList;

public class NotificationClickAdapter extends RecyclerView.Adapter<NotificationClickAdapter.NotificationClickViewHolder> {

    private ArrayList<Notification> mCustomObjects;

    public class NotificationClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title,message;

        NotificationClickViewHolder(View itemView) {
            super(itemView);
            // Registers the holder as the row's click handler; with no listener set, taps are
            // ignored.
            itemView.setOnClickListener(this);

            // The qtn view of faq_item carries the notification title here.
            title = itemView.findViewById(R.id.qtn);

        }

        @Override
        public void onClick(View v) {
            if (mOnEntryClickListener != null) {
                mOnEntryClickListener.onEntryClick(v, getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    public NotificationClickAdapter(ArrayList<Notification> objects) {
        mCustomObjects = objects;
    }

    @Override
    public NotificationClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        NotificationClickAdapter.NotificationClickViewHolder notificationClickViewHolder = new NotificationClickAdapter.NotificationClickViewHolder(itemLayoutView);

        return notificationClickViewHolder;
    }

    @Override
    public void onBindViewHolder(NotificationClickViewHolder holder, final int position) {
        String title;
        title = mCustomObjects.get(position).getTitle();
        // Only the title is bound, and a recycled row's text is overwritten on each bind.
        holder.title.setText(title);

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Non-static holders read this field when clicked, so a listener set after binding still
     * receives taps.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public interface OnEntryClickListener {
        public void onEntryClick(View view, int position);
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }
}
