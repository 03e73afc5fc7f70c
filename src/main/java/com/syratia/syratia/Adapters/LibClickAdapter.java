/*
 * Shows Library entries in a RecyclerView as lib_item rows with a title, a fixed sample
 * description and a thumbnail. Picasso loads the thumbnail from the entry's image path, using the
 * Context passed to the constructor. Each holder finds its child views once and is then rebound by
 * position. A tap on the whole row hands the view and its position to an OnEntryClickListener, if
 * one has been set.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Library;

import java.util.ArrayList;

public class LibClickAdapter extends RecyclerView.Adapter<LibClickAdapter.LibClickViewHolder>{

    private ArrayList<Library> mCustomObjects;
    private final Context context;

    /**
     * Keeps the caller's list rather than a copy, so after changing that list the caller must
     * notify the adapter before the RecyclerView asks again.
     */
    public LibClickAdapter(Context context,ArrayList<Library> customObjects) {
        mCustomObjects = customObjects;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mCustomObjects.size();
    }

    @Override
    public LibClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.lib_item, viewGroup, false);
        LibClickViewHolder vh = new LibClickViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(LibClickViewHolder holder, int position) {
        final Library lib=mCustomObjects.get(position);

        String name = lib.getName();
        String image = lib.getImage();
        holder.title.setText(name);
        // Every row gets the same description text; nothing from the Library entry is used for it.
        holder.desc.setText("Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the  type specimen book.");

        // book_def shows while the image loads, and in place of a null or empty path, which
        // Picasso cannot load. Loading into the holder's ImageView replaces any older request for
        // that view, so a reused row does not get a stale image.
        if(image!=null && image.length()!=0) {
            Picasso.with(context).load(image).placeholder(context.getResources().getDrawable(R.drawable.book_def)).into(holder.thumb);
        }
        else {
            Picasso.with(context).load(R.drawable.book_def).into(holder.thumb);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class LibClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title,desc;
        ImageView thumb;

        /**
         * Finds the three child views once per holder, so onBindViewHolder only has to set their
         * content.
         */
        LibClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.lib_title);
            desc = itemView.findViewById(R.id.lib_desc);
            thumb = itemView.findViewById(R.id.lib_thumb);


        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's listener at tap time, so taps before setOnEntryClickListener, or
            // after it is set to null, are ignored.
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
