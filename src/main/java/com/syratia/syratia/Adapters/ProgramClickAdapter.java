/*
 * Lists Program names in RecyclerView rows built from the faq_item layout and forwards row taps to
 * an optional listener. Each holder looks up the qtn text view once. onBindViewHolder writes the
 * program's name into that view. onClick hands the tapped view and its layout position to the
 * listener given to setOnEntryClickListener.
 */
package com.syratia.syratia.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Program;

import java.util.ArrayList;

public class ProgramClickAdapter extends RecyclerView.Adapter<ProgramClickAdapter.ProgramClickViewHolder> {

    /**
     * Held by reference and read on every count and bind, so edits made from outside appear after
     * a notify call.
     */
    private ArrayList<Program> mCustomObjects;

    public class ProgramClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView batch_name,ans;

        ProgramClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            // The faq_item qtn view holds the program name.
            batch_name = itemView.findViewById(R.id.qtn);

        }

        @Override
        public void onClick(View v) {
            if (mOnEntryClickListener != null) {
                // The position comes from the last layout pass and can differ from the list index
                // while updates are pending.
                mOnEntryClickListener.onEntryClick(v, getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    public ProgramClickAdapter(ArrayList<Program> objects) {
        mCustomObjects = objects;
    }

    @Override
    public ProgramClickAdapter.ProgramClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        ProgramClickAdapter.ProgramClickViewHolder programClickViewHolder = new ProgramClickAdapter.ProgramClickViewHolder(itemLayoutView);

        return programClickViewHolder;
    }

    @Override
    public void onBindViewHolder(ProgramClickViewHolder holder, final int position) {
        String name;
        name = mCustomObjects.get(position).getName();
        holder.batch_name.setText(name);

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Null until set; clicks before then do nothing.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public interface OnEntryClickListener {
        public void onEntryClick(View view, int position);
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }
}
