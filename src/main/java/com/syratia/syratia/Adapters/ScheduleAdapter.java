/*
 * Feeds Schedule entries to an AdapterView as rows that alternate between two layouts. getView
 * inflates the layout chosen by the row's parity. It fills one text view with the entry's day,
 * batch and specialization on separate lines, and another with its timings.
 */
package com.syratia.syratia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Schedule;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<Schedule> schedules = new ArrayList<>();

    public ScheduleAdapter(Context mContext, ArrayList<Schedule> schedules) {
        this.mContext = mContext;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so every row gets the layout that matches its own
        // parity.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Even rows use scdl_one, odd rows scdl_two
        View itemView;
        if(position == 0){
            itemView = inflater.inflate(R.layout.scdl_one, parent, false);
        }
        else if(position%2 == 0){
            itemView = inflater.inflate(R.layout.scdl_one, parent, false);
        }
        else{
            itemView = inflater.inflate(R.layout.scdl_two, parent, false);
        }

        TextView text = itemView.findViewById(R.id.scdl_text);
        TextView time = itemView.findViewById(R.id.scdl_time);

        // Example: day Monday, batch B2 and specialization Java show as three lines: Monday, B2,
        // Java.
        text.setText(schedules.get(position).getShedule_day()+"\n"+schedules.get(position).getBatch()+"\n"+schedules.get(position).getSpecialization());
        time.setText(schedules.get(position).getTimings());

        return itemView;
    }
}
