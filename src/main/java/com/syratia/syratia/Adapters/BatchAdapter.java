/*
 * Builds one batch_item row for each Batch in the list it is given, showing its name, date, days,
 * time, duration and venue. The adapter holds the caller's list itself, so the row count and
 * contents follow that list whenever the AdapterView asks.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Batch;

import java.util.ArrayList;

public class BatchAdapter extends BaseAdapter {

    Context mContext;

    ArrayList<Batch> batches=new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy, replacing the initial empty list; it must not be
     * null, because getCount calls size on it.
     */
    public BatchAdapter(Context mContext, ArrayList<Batch> batches) {
        this.mContext = mContext;
        this.batches=batches;
    }
    @Override
    public int getCount() {
        return batches.size();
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
        View gridView = inflater.inflate(R.layout.batch_item, parent,false);

        TextView name= gridView.findViewById(R.id.btch_name);
        TextView bdate= gridView.findViewById(R.id.tv_date);
        TextView day= gridView.findViewById(R.id.tv_day);
        TextView time= gridView.findViewById(R.id.tv_time);
        TextView dur= gridView.findViewById(R.id.tv_dur);
        TextView venue= gridView.findViewById(R.id.tv_venue);


        name.setText(batches.get(position).getName());
        // String.valueOf turns the date into text first, because TextView.setText also has an int
        // overload that reads an int as a resource id.
        bdate.setText(String.valueOf(batches.get(position).getBatch_date()));
        day.setText(batches.get(position).getDays());
        time.setText(batches.get(position).getTime());
        dur.setText(batches.get(position).getDuration());
        venue.setText(batches.get(position).getVenue());

        return  gridView;
    }


}
