/*
 * Lists FAQ questions in a RecyclerView, one faq_item row each, showing only the question text.
 * Row taps go to an optional OnEntryClickListener along with the tapped position. The holder is an
 * inner class, so its click handler reads the adapter's listener field at tap time. A listener set
 * after the rows are bound still receives their taps.
 */
package com.syratia.syratia.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Faq;

import java.util.ArrayList;

public class FaqClickAdapter extends RecyclerView.Adapter<FaqClickAdapter.FaqClickViewHolder>{

    private ArrayList<Faq> mCustomObjects;

    public FaqClickAdapter(ArrayList<Faq> customObjects) {
        mCustomObjects = customObjects;
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    @Override
    public FaqClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.faq_item, viewGroup, false);
        FaqClickViewHolder vh = new FaqClickViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(FaqClickViewHolder holder, int position) {
        // The position comes from the RecyclerView and indexes straight into the list, so the list
        // must keep the order and size the adapter was last told about.
        String qtn = mCustomObjects.get(position).getQtn();
        holder.qtn.setText(qtn);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class FaqClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView qtn,ans;

        FaqClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            qtn = itemView.findViewById(R.id.qtn);


        }

        @Override
        public void onClick(View v) {
            if (mOnEntryClickListener != null) {
                mOnEntryClickListener.onEntryClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnEntryClickListener {
        public void onEntryClick(View view, int position);
    }

    /**
     * Stays null until setOnEntryClickListener runs; onClick checks for null, so taps before then
     * are ignored.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener)
    {
        mOnEntryClickListener = onEntryClickListener;
    }
}
