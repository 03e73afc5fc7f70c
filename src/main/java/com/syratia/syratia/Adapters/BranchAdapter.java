/*
 * Shows each Branch in the given list as a single list_item row, labelled with the branch name on
 * a background from the transperant color resource. The row count and the labels are read straight
 * from the caller's list on each call.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Branch;

import java.util.ArrayList;

public class BranchAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<String> listAddress;

    ArrayList<Branch> branches=new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy; it must not be null, because getCount calls size
     * on it.
     */
    public BranchAdapter(Context mContext, ArrayList<Branch> branches) {
        this.mContext = mContext;
        this.branches=branches;
    }
    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.list_item, parent,false);

        TextView label= gridView.findViewById(R.id.label);

        label.setText(branches.get(position).getName());
        label.setBackgroundColor(mContext.getResources().getColor(R.color.transperant));

        return  gridView;
    }

}
