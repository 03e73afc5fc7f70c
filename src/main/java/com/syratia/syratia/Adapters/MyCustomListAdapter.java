/*
 * Adapts a list of DynamicClass rows for an Android list view: each row reuses a recycled view or
 * inflates list_item, then shows the item's name in its label. The id reported for a row is the
 * item's own id, not its position.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.DynamicClass;

import java.util.ArrayList;

/**
 * Shows each DynamicClass name in a list_item row, for the pickers under the form fields.
 */
public class MyCustomListAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<DynamicClass> items;

    public MyCustomListAdapter(Context mContext, ArrayList<DynamicClass> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list reports the stored id, so an item click listener's id argument is that value; a
        // location with id 7 at position 0 yields 7.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
        TextView label = row.findViewById(R.id.label);
        label.setText(items.get(position).getName());
        return row;
    }
}
