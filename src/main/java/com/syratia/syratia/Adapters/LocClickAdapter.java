/*
 * Shows Location entries in a RecyclerView as loc_item rows with a name and a round icon. Picasso
 * loads the icon from the entry's icon path, or uses loc_def when that path is null or empty. Each
 * view holder is built once per row view, finds its children and makes itself the row's click
 * listener. A tap passes the row view and its layout position to the OnEntryClickListener when one
 * is set.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Location;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LocClickAdapter extends RecyclerView.Adapter<LocClickAdapter.LocClickViewHolder>{

    private ArrayList<Location> mLocationObjects;
    private final Context context;

    public LocClickAdapter(Context context, ArrayList<Location> locationObjects) {
        mLocationObjects = locationObjects;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return mLocationObjects.size();
    }

    @Override
    public LocClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.loc_item, viewGroup, false);
        LocClickViewHolder vh = new LocClickViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(LocClickViewHolder holder, int position) {
        final Location location=mLocationObjects.get(position);

        String name = location.getName();
        String image = location.getIcon();
        holder.title.setText(name);

        // loc_def shows while a remote icon loads and stands in when there is no path. Either way,
        // loading into holder.thumb replaces any earlier Picasso request for that recycled view,
        // so a stale icon is not left showing.
        if(image!=null && image.length()!=0) {
            Picasso.with(context).load(image).placeholder(context.getResources().getDrawable(R.drawable.loc_def)).into(holder.thumb);
        }
        else {
            Picasso.with(context).load(R.drawable.loc_def).into(holder.thumb);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class LocClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        CircleImageView thumb;
        RelativeLayout relativeLayout;

        LocClickViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The row layout reuses the ids lib_title and lib_thumb, so these lookups depend on
            // loc_item declaring them.
            title = itemView.findViewById(R.id.lib_title);

            thumb = itemView.findViewById(R.id.lib_thumb);
            relativeLayout= itemView.findViewById(R.id.container);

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
     * Stays null until set; onClick checks it before calling.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener)
    {
        mOnEntryClickListener = onEntryClickListener;
    }
}
