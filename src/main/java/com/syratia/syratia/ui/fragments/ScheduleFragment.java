/*
 * Builds a list of schedule rows from the serialized list in the fragment's arguments, using
 * ScheduleAdapter with the host activity as context.
 */
package com.syratia.syratia.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syratia.syratia.Adapters.ScheduleAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Schedule;

import java.util.ArrayList;

/**
 * Lists the schedules handed in under the argument "schedules".
 */
public class ScheduleFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        // The fragment must be created with arguments; without them getArguments() is null and
        // this line throws.
        ArrayList<Schedule> schedules = (ArrayList<Schedule>) getArguments().getSerializable("schedules");
        ListView list = view.findViewById(R.id.scdl_list);
        list.setAdapter(new ScheduleAdapter(getActivity(), schedules));
        return view;
    }
}
