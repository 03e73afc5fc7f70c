/*
 * Lists Course names in a RecyclerView, one crs_item row each, and reports taps back to whoever
 * registered for them. Each view holder makes itself the click listener of its whole row. On a tap
 * it reads the adapter's current OnEntryClickListener and passes it the row view and its position.
 * Until setOnEntryClickListener is called, taps do nothing.
 */
package com.syratia.syratia.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Course;

import java.util.ArrayList;

public class CourseClickAdapter extends RecyclerView.Adapter<CourseClickAdapter.CourseClickViewHolder>{

    private ArrayList<Course> mCustomObjects;

    public CourseClickAdapter(ArrayList<Course> customObjects) {
        mCustomObjects = customObjects;
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    @Override
    public CourseClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.crs_item, viewGroup, false);
        CourseClickViewHolder vh = new CourseClickViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CourseClickViewHolder holder, int position) {
        // Only the name is bound here. The click listener was attached once in the holder's
        // constructor, so a recycled row keeps it when rebound.
        String name = mCustomObjects.get(position).getName();
        holder.crs_btn.setText(name);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class CourseClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView crs_btn;

        CourseClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            crs_btn = itemView.findViewById(R.id.crs_btn);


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

    private OnEntryClickListener mOnEntryClickListener;

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener)
    {
        mOnEntryClickListener = onEntryClickListener;
    }
}
