/*
 * Lets the user pick a city, batch, branch, venue and course from drop-down lists, then posts a
 * schedule search and shows the results in a ScheduleFragment. Focus on one of the five text
 * fields drives the form: onFocusChange either fetches that field's options through
 * DynamicRequest, which answers through onSuccess or onFailure, or reuses the list already cached
 * in a field, and then shows the matching ListView. An item click writes the chosen name back,
 * stores an id where one is kept and clears focus, which re-enters onFocusChange to collapse the
 * list. A city and a batch must be chosen before loadFragment will send the search.
 */
package com.syratia.syratia.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.tuyenmonkey.mkloader.MKLoader;
import com.syratia.syratia.Adapters.MyCustomListAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.DynamicClass;
import com.syratia.syratia.model.Location;
import com.syratia.syratia.model.Schedule;
import com.syratia.syratia.ui.fragments.ScheduleFragment;
import com.syratia.syratia.utils.AppController;
import com.syratia.syratia.utils.DynamicRequest;
import com.syratia.syratia.utils.KeyboardUtil;
import com.syratia.syratia.utils.NetworkChangeReceiver;
import com.syratia.syratia.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the focus listener for all five fields, the touch listener for all five lists, and the
 * Util.VolleyCallback that DynamicRequest reports list data to, so each list request ends in
 * onSuccess or onFailure here.
 */
public class ScheduleActivity extends AppCompatActivity implements View.OnFocusChangeListener, Util.VolleyCallback, View.OnTouchListener {


    /**
     * Selector fields, each paired with a border view, an arrow and an icon from the next three
     * groups; setFocus and removeFocus restyle each set of four together.
     */
    TextView brch_et,crs_et,btch_et,vnu_et,cty_et;
    View brch_bdr,crs_bdr,btch_bdr,vnu_bdr,cty_bdr;
    ImageView brch_arw,crs_arw,btch_arw,vnu_arw,cty_arw;
    ImageView brch_img,crs_img,btch_img,vnu_img,cty_img;
    Button shw_scdl;
    MyCustomListAdapter myCourseAdapter;
    MyCustomListAdapter myVenuAdapter;
    /**
     * Drop-down lists, one per field, kept hidden until their field gains focus and its data is
     * ready.
     */
    ListView brch_list,cty_list,btch_list,vnu_list,crs_list;
    /**
     * Cached options per field. An empty list means the next focus on that field must fetch it.
     * Fetches replace the list object rather than mutate it, so each adapter is rebuilt from the
     * new list.
     */
    ArrayList<DynamicClass> courses = new ArrayList<>();
    ArrayList<DynamicClass> locations = new ArrayList<>();
    ArrayList<DynamicClass> venues = new ArrayList<>();
    private ArrayList<DynamicClass> batches = new ArrayList<>();
    ArrayList<DynamicClass> branches = new ArrayList<>();
    private String dynamic_url = "https://www.coaching-center.example/app/services/dynamictables.php";
    private String req_table = "req_table";
    private MyCustomListAdapter myLocationAdapter;
    private MyCustomListAdapter myBatchAdapter;
    private MyCustomListAdapter myBranchAdapter;
    /**
     * Ids of the chosen city, batch and branch, with -1 for none. location_id and batch_id are
     * required for a search, and branch_id is sent only once set; venue and course are sent as
     * their text instead.
     */
    private int location_id = -1;
    private String scdl_url = "https://www.coaching-center.example/app/services/search-schedule.php";
    private int batch_id = -1;
    private int branch_id = -1;
    /**
     * Rebuilt from each search response and handed to the fragment as an argument.
     */
    private ArrayList<Schedule> schedules;
    /**
     * Spinner shown while any list fetch or search is pending.
     */
    private MKLoader loader;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // Runs right after setContentView because it looks up the toolbar in that layout.
        setToolBar();

        loader = findViewById(R.id.progress);
        brch_et = findViewById(R.id.brch_et);
        brch_bdr = findViewById(R.id.brch_bdr);

        brch_arw = findViewById(R.id.brch_arw);
        brch_img = findViewById(R.id.brch_img);

        crs_et = findViewById(R.id.crs_et);
        crs_bdr = findViewById(R.id.crs_bdr);
        crs_arw = findViewById(R.id.crs_arw);
        crs_img = findViewById(R.id.crs_img);

        vnu_arw = findViewById(R.id.vnu_arw);
        vnu_et = findViewById(R.id.vnu_et);
        vnu_bdr = findViewById(R.id.vnu_bdr);
        vnu_img = findViewById(R.id.vnu_img);
        vnu_arw = findViewById(R.id.vnu_arw);

        cty_et = findViewById(R.id.cty_et);
        cty_bdr = findViewById(R.id.cty_bdr);
        cty_arw = findViewById(R.id.cty_arw);
        cty_img = findViewById(R.id.cty_img);

        btch_et = findViewById(R.id.bth_et);
        btch_bdr = findViewById(R.id.bth_bdr);
        btch_arw = findViewById(R.id.bth_arw);
        btch_img = findViewById(R.id.bth_img);

        shw_scdl = findViewById(R.id.shw_scdl);

        brch_list = findViewById(R.id.brch_list);
        cty_list = findViewById(R.id.cty_list);
        btch_list = findViewById(R.id.btch_list);
        vnu_list = findViewById(R.id.vnu_list);
        crs_list = findViewById(R.id.crs_list);

        // All five fields report to onFocusChange, which is what opens and closes their lists.
        cty_et.setOnFocusChangeListener(this);
        crs_et.setOnFocusChangeListener(this);
        vnu_et.setOnFocusChangeListener(this);
        btch_et.setOnFocusChangeListener(this);
        brch_et.setOnFocusChangeListener(this);
        // Gives the button focus at start so that none of the fields begins focused, which would
        // open its list and start a fetch on launch.
        shw_scdl.requestFocus();

        // The search runs only from this button; loadFragment does its own checks on the mandatory
        // fields.
        shw_scdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment();
            }
        });

        // The touch listener keeps ancestor views from taking over the gesture, so each list can
        // scroll on its own inside the form.
        cty_list.setOnTouchListener(this);
        crs_list.setOnTouchListener(this);
        brch_list.setOnTouchListener(this);
        btch_list.setOnTouchListener(this);
        vnu_list.setOnTouchListener(this);

        // pos indexes the cached list that the adapter was built from, which holds because each
        // adapter is created directly from that same list object.
        cty_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                cty_et.setText(locations.get(pos).getName());
                // Picking a city clears the batch and branch, and the old city's batch and venue
                // lists, so both are fetched again for the new city.
                clearfields();
                // Stored after clearfields, so the new city id is what later batch and venue
                // fetches are scoped by.
                location_id = locations.get(pos).getId();
                // Clearing focus re-enters onFocusChange, which hides this list and restores the
                // grey style.
                cty_et.clearFocus();
            }
        });  brch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                brch_et.setText(branches.get(pos).getName());
                brch_et.clearFocus();
                // The branch id is optional in the search and is sent only when it differs from
                // -1.
                branch_id = branches.get(pos).getId();
            }
        });
        btch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                btch_et.setText(batches.get(pos).getName());
                // Batch is mandatory, so this id is what lets loadFragment proceed along with
                // location_id.
                batch_id = batches.get(pos).getId();
                btch_et.clearFocus();
            }
        });
        vnu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Only the venue name is kept; loadFragment sends this text, not an id.
                vnu_et.setText(venues.get(pos).getName());
                vnu_et.clearFocus();
            }
        });
        crs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // As with venue, only the course name is kept and the search sends the trimmed
                // text.
                crs_et.setText(courses.get(pos).getName());

                crs_et.clearFocus();
            }
        });

    }

    /**
     * Clears the batch and branch, text and ids, and the cached batch and venue lists.
     */
    private void clearfields() {
        btch_et.setText("");
        brch_et.setText("");
        // Resetting to -1 makes a batch mandatory again and drops the branch from the next
        // search's parameters.
        batch_id = branch_id = -1;
        batches = new ArrayList<>();
        venues = new ArrayList<>();
    }

    /**
     * Hides the title and puts a custom back drawable on the Up button. setSupportActionBar must
     * come before the getSupportActionBar calls so that they act on this toolbar.
     */
    private void setToolBar() {


        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back));
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    /**
     * Checks the two mandatory ids, then posts the search form; on a parsed response it replaces
     * frameLayout with a ScheduleFragment on the back stack. Window touches are blocked while the
     * request is in flight, and each of the four outcomes (parsed, JSONException, rejected by
     * checkResponse, network error) clears that flag and hides the loader.
     */
    private void loadFragment() {

        if (batch_id == -1 || location_id == -1)
            Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_SHORT).show();
        else {
            loader.setVisibility(View.VISIBLE);
            // Venue and course text are read once, before sending, and captured as finals for
            // getParams.
            final String venue = vnu_et.getText().toString().trim();
            final String course = crs_et.getText().toString().trim();

            // Blocks touches on the whole window so the form cannot change or be resent while the
            // search is pending.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    scdl_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("HttpClient", "success! response: " + response.toString());

                            // Util.checkResponse decides whether the body is usable; when it is
                            // not, this handler only unlocks the window and hides the loader.
                            if (Util.checkResponse(ScheduleActivity.this,response)) {
                                // A fresh list for each response, so results from an earlier
                                // search never mix in.
                                schedules = new ArrayList<>();
                                try {
                                    // Expects an object holding a "search_schedule" array. Every
                                    // key below must be present and spelled exactly as shown. A
                                    // missing key makes getString throw JSONException, which skips
                                    // showing the fragment and unlocks the form.
                                    JSONArray jsonarray = new JSONObject(response).getJSONArray("search_schedule");

                                    // An empty array still shows the fragment, with an empty
                                    // schedule list.
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        Schedule schedule = new Schedule(
                                                jsonobject.getString("city"),
                                                jsonobject.getString("batch"),
                                                jsonobject.getString("branch"),
                                                jsonobject.getString("course"),
                                                jsonobject.getString("specialization"),
                                                jsonobject.getString("subject"),
                                                jsonobject.getString("shedule_date"),
                                                jsonobject.getString("timings"),
                                                jsonobject.getString("shedule_day"),
                                                jsonobject.getString("venue"));

                                        schedules.add(schedule);

                                    }
                                    // The unlock and loader hide come before the transaction so
                                    // the fragment is usable as soon as it appears.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    loader.setVisibility(View.GONE);
                                    ScheduleFragment newFragment = new ScheduleFragment();
                                    Bundle args = new Bundle();
                                    // The ArrayList goes in as a Serializable argument, so
                                    // Schedule must be serializable for the arguments to survive
                                    // being saved.
                                    args.putSerializable("schedules", schedules);
                                    newFragment.setArguments(args);
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    // The back stack entry lets Back remove the results and return
                                    // to the form with its selections intact.
                                    transaction.replace(R.id.frameLayout, newFragment).addToBackStack("SCDL_FRAG");
                                    transaction.commit();

                                } catch (JSONException e) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    loader.setVisibility(View.GONE);
                                    // Shows the exception's text to the user in a short toast.
                                    Toast.makeText(ScheduleActivity.this, ""+e, Toast.LENGTH_SHORT). show();
                                    e.printStackTrace();
                                }
                            }else {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                loader.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("HttpClient", "error: " + error.toString());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loader.setVisibility(View.GONE);

                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("batch_id", String.valueOf(batch_id));
                    params.put("location_id", String.valueOf(location_id));
                    if (course.length() != 0)
                        params.put("course", course);
                    if (venue.length() != 0)
                        params.put("venue", venue);
                    if (branch_id != -1)
                        params.put("branch_id", String.valueOf(branch_id));

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

            };

            // Caching is off, so every search goes to the server. The retry policy sets Volley's
            // default initial timeout (a stalled search ends in the error handler), one retry and
            // a backoff multiplier of 1.0.
            req.setShouldCache(false);
            // Volley's default timeout, retry count and backoff multiplier, set explicitly.
            req.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        }
    }

    /**
     * Ignores its arguments and checks the current focus of all five fields, so one call both
     * opens the focused field's list and collapses and greys the others. For the focused field it
     * needs a connection; an empty cache shows the loader and requests the list, and a filled
     * cache rebuilds the adapter and shows it at once. Batch and venue also need a city, since
     * their requests are scoped by location_id.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (cty_et.hasFocus()) {
            // Connectivity is checked even when the cached list could be shown without it.
            if(new NetworkChangeReceiver().isOnline(this))
            {
                if(locations.size()==0)
                {
                    loader.setVisibility(View.VISIBLE);
                    // -1 asks for the table without a city scope; onSuccess handles the reply in
                    // its "location" branch.
                    new DynamicRequest(this).getDynamicTable(-1, "location", this);
                }else {
                    myLocationAdapter = new MyCustomListAdapter(this, locations);
                    cty_list.setAdapter(myLocationAdapter);
                    loader.setVisibility(View.GONE);
                    cty_list.setVisibility(View.VISIBLE);
                }
                KeyboardUtil.hideSoftKeyboard(this);

            }else {
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Runs whenever the city field is not focused, so the field is restyled grey on each
            // call, even if it already was.
            removeFocus(cty_et, cty_bdr, cty_img, getResources().getDrawable(R.drawable.city_unselected), "City: ", cty_arw,getResources().getDrawable(R.drawable.arw_unselected));
            cty_list.setVisibility(View.GONE);
        }
        if (btch_et.hasFocus()) {

            if(new NetworkChangeReceiver().isOnline(this))
            {
                // Without a city there is nothing to scope batches by, so the user is told to pick
                // one and no request is sent.
                if(location_id!=-1) {
                    if (batches.size() == 0) {
                        loader.setVisibility(View.VISIBLE);
                        // Batches are fetched per city; clearfields empties this cache when the
                        // city changes, so a new city triggers a new fetch.
                        new DynamicRequest(this).getDynamicTable(location_id, "batches", this);
                    } else {
                        myBatchAdapter = new MyCustomListAdapter(this, batches);
                        btch_list.setAdapter(myBatchAdapter);
                        loader.setVisibility(View.GONE);
                        btch_list.setVisibility(View.VISIBLE);
                    }
                    KeyboardUtil.hideSoftKeyboard(this);
                }else {
                    Toast.makeText(this, "Please select Location", Toast.LENGTH_SHORT).show();
                }
            }else {
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }
        } else {
            removeFocus(btch_et,btch_bdr , btch_img, getResources().getDrawable(R.drawable.batch_unselected), "Batch:", btch_arw,getResources().getDrawable(R.drawable.arw_unselected));
            btch_list.setVisibility(View.GONE);
        }

        if (brch_et.hasFocus()){
            if(new NetworkChangeReceiver().isOnline(this))
            {
            if (branches.size()==0)
            {
                loader.setVisibility(View.VISIBLE);
                // Branches come from the "specialization" table without a city scope, so the list
                // is fetched once and reused for the rest of the activity.
                new DynamicRequest(this).getDynamicTable(-1, "specialization", this);}
                else {
                myBranchAdapter = new MyCustomListAdapter(this, branches);
                brch_list.setAdapter(myBranchAdapter);
                loader.setVisibility(View.GONE);
                brch_list.setVisibility(View.VISIBLE);
            }
                KeyboardUtil.hideSoftKeyboard(this);
            }else {
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }
        } else {
            removeFocus(brch_et, brch_bdr, brch_img, getResources().getDrawable(R.drawable.branch_unselected), "Branch:", brch_arw,getResources().getDrawable(R.drawable.arw_unselected));
            brch_list.setVisibility(View.GONE);
        }

        if (vnu_et.hasFocus()) {
            if(new NetworkChangeReceiver().isOnline(this))
            {
                if(location_id!=-1){
                    if (venues.size()==0){
                        loader.setVisibility(View.VISIBLE);
                        // Venues come through a separate getVenues call scoped by city; onSuccess
                        // expects them under the "venues" table name.
                        new DynamicRequest(this).getVenues(location_id, this);}
                    else {
                        myVenuAdapter = new MyCustomListAdapter(this, venues);
                        vnu_list.setAdapter(myVenuAdapter);
                        loader.setVisibility(View.GONE);
                        vnu_list.setVisibility(View.VISIBLE);
                    }
                    KeyboardUtil.hideSoftKeyboard(this);
                }else {
                    Toast.makeText(this, "Please select city", Toast.LENGTH_SHORT).show();
                }
            }else {
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }
        } else {
            removeFocus(vnu_et, vnu_bdr, vnu_img, getResources().getDrawable(R.drawable.venue_unselcted), "Venue: ", vnu_arw,getResources().getDrawable(R.drawable.arw_unselected));
            vnu_list.setVisibility(View.GONE);
        }

        if (crs_et.hasFocus()) {
            if(new NetworkChangeReceiver().isOnline(this))
            {
                if(courses.size()==0){
                loader.setVisibility(View.VISIBLE);
                // Courses are requested without any scope and cached like branches.
                new DynamicRequest(this).getCourses(this);}
                else {
                    myCourseAdapter = new MyCustomListAdapter(this, courses);
                    crs_list.setAdapter(myCourseAdapter);
                    loader.setVisibility(View.GONE);
                    crs_list.setVisibility(View.VISIBLE);
                }
                KeyboardUtil.hideSoftKeyboard(this);

            }else {
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }

        } else {
            removeFocus(crs_et, crs_bdr, crs_img, getResources().getDrawable(R.drawable.crs_unselected), "Course: ",crs_arw,getResources().getDrawable(R.drawable.arw_unselected));
            crs_list.setVisibility(View.GONE);
        }

    }

    /**
     * Routes by table name. Each branch restyles its field as selected, rebuilds that cache from
     * id/name objects, binds a new adapter and shows the list. A missing key or a non-numeric id
     * throws, which the catch absorbs, so the rest of that branch, including hiding the loader,
     * does not run.
     */
    @Override
    public void onSuccess(JSONArray response, String table) {

        try {
            if (table.equals("location")) {
                setFocus(cty_et, cty_bdr, cty_img, getResources().getDrawable(R.drawable.city_selected), cty_arw, getResources().getDrawable(R.drawable.arw_down_selected));

                locations = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject city = response.getJSONObject(i);
                    // Ids arrive as strings and are parsed. An entry with id 0 is dropped, so
                    // [{"id":"0"},{"id":"3"}] keeps only the city with id 3.
                    Location location = new Location(Integer.parseInt(city.getString("id")), city.getString("name"));

                    if (location.getId() != 0)
                        locations.add(location);
                }
                myLocationAdapter = new MyCustomListAdapter(this, locations);
                cty_list.setAdapter(myLocationAdapter);
                loader.setVisibility(View.GONE);
                cty_list.setVisibility(View.VISIBLE);
            } else if (table.equals("batches")) {
                setFocus(btch_et, btch_bdr, btch_img, getResources().getDrawable(R.drawable.batch_selected), btch_arw, getResources().getDrawable(R.drawable.arw_selected));

                // A fresh list replaces the cache, so pos in the item click handler always matches
                // the adapter just built.
                batches = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject batch = response.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(batch.getString("id")), batch.getString("name"));
                    batches.add(dc);
                }
                myBatchAdapter = new MyCustomListAdapter(this, batches);
                btch_list.setAdapter(myBatchAdapter);
                loader.setVisibility(View.GONE);
                btch_list.setVisibility(View.VISIBLE);

            } else if (table.equals("specialization")) {
                setFocus(brch_et, brch_bdr, brch_img, getResources().getDrawable(R.drawable.branch_selected), brch_arw, getResources().getDrawable(R.drawable.arw_down_selected));

                branches = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject branch = response.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(branch.getString("id")), branch.getString("name"));
                    branches.add(dc);
                }
                myBranchAdapter = new MyCustomListAdapter(this, branches);
                brch_list.setAdapter(myBranchAdapter);
                loader.setVisibility(View.GONE);
                brch_list.setVisibility(View.VISIBLE);

            } else if (table.equals("venues")) {
                setFocus(vnu_et, vnu_bdr, vnu_img, getResources().getDrawable(R.drawable.venue_selected), vnu_arw, getResources().getDrawable(R.drawable.arw_down_selected));
                venues = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject venue = response.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(venue.getString("id")), venue.getString("name"));
                    venues.add(dc);
                }
                myVenuAdapter = new MyCustomListAdapter(this, venues);
                vnu_list.setAdapter(myVenuAdapter);
                loader.setVisibility(View.GONE);
                vnu_list.setVisibility(View.VISIBLE);
            } else if (table.equals("courses")) {
                setFocus(crs_et, crs_bdr, crs_img, getResources().getDrawable(R.drawable.crs_selected), crs_arw, getResources().getDrawable(R.drawable.arw_selected));

                courses = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject course = response.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(course.getString("id")), course.getString("name"));
                    courses.add(dc);
                }
                myCourseAdapter = new MyCustomListAdapter(this, courses);
                crs_list.setAdapter(myCourseAdapter);
                loader.setVisibility(View.GONE);
                crs_list.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public void onFailure() {
        if(loader.getVisibility()== View.VISIBLE)
            loader.setVisibility(View.GONE);
    }

    /**
     * Colours the field, border and hint in the primary colour, swaps in the selected icon and
     * clears the hint so only chosen text shows. arrow may be null, in which case the arrow is
     * left alone.
     */
    private void setFocus(TextView textView, View view, ImageView imageView, Drawable drawable, ImageView arrow, Drawable arrowDrawable) {
        imageView.setImageDrawable(drawable);
        textView.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setHint("");
        if (arrow!=null)
            arrow.setImageDrawable(arrowDrawable);

    }

    /**
     * Undoes setFocus: grey colours, unselected icon, and the given hint label restored, for
     * example "City: ".
     */
    private void removeFocus(TextView textView, View view, ImageView imageView, Drawable drawable, String hint, ImageView arrow, Drawable arrowDrawable) {
        imageView.setImageDrawable(drawable);
        view.setBackgroundColor(getResources().getColor(R.color.grey));
        textView.setTextColor(getResources().getColor(R.color.grey));
        textView.setHintTextColor(getResources().getColor(R.color.grey));
        textView.setHint(hint);
        if (arrow!=null)
            arrow.setImageDrawable(arrowDrawable);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button arrives here as android.R.id.home, and that case is reported as handled;
        // any other item falls through to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            ScheduleFragment fragment = new ScheduleFragment();
            if (fragment.isVisible()) {
                getSupportFragmentManager().popBackStack();
            } else {
                onBackPressed();
                // The shrink transition is applied right after onBackPressed starts leaving the
                // screen.
                Animatoo.animateShrink(ScheduleActivity.this);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Asks the parent chain not to intercept this gesture, so the list scrolls instead of its
        // container; returning false still lets the list handle the touch and its item clicks.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
