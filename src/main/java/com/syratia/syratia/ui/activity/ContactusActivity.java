/*
 * Lists locations fetched from the server and, depending on the int extra "from" that launched the
 * screen, turns a tapped location into either a branch lookup or a batch lookup. getLoc fills
 * locList and the RecyclerView adapter, and a tap passes the location's id to getBranches or
 * getBatches, each a Volley POST sent through the AppController queue. Branch results open
 * BranchLocationActivity directly for a single branch or through the picker of showBranch, while
 * batch results open BatchActivity with the whole list. The loader view is shown when each request
 * starts and hidden on every response and error path. branchList and batchList are written to
 * shared preferences on pause, read back on resume and removed on destroy.
 */
package com.syratia.syratia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.tuyenmonkey.mkloader.MKLoader;
import com.syratia.syratia.Adapters.BranchAdapter;
import com.syratia.syratia.Adapters.LocClickAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Batch;
import com.syratia.syratia.model.Branch;
import com.syratia.syratia.model.Location;
import com.syratia.syratia.utils.AppController;
import com.syratia.syratia.utils.SharedPrefsUtils;
import com.syratia.syratia.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactusActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private MKLoader loader;
    private String url;

    private RecyclerView recyclerView;
    /**
     * Holds only the locations with a nonzero id, in server order; tap positions from the adapter
     * index into this list, so it must be the same list the adapter was built with.
     */
    private ArrayList<Location> locList;
    private LocClickAdapter locClickAdapter;

    /**
     * Compared with the launching intent's "from" extra on every location tap; this value routes
     * the tap to getBranches.
     */
    public static int FROM_CONTACT=1;
    /**
     * This value routes a tap to getBatches; any other "from" value, including a missing extra
     * read as 0, makes a tap do nothing.
     */
    public static int FROM_BRANCH=2;

    /**
     * The location endpoint is called with GET and no parameters, while the branch and batch
     * endpoints get the chosen location_id both in the query string and in the form body.
     */
    private String loc_req_url ="https://www.syratia.com/app/services/get_location.php";
    private String branch_url ="https://www.syratia.com/app/services/get_branch.php";
    private String batch_url ="https://www.syratia.com/app/services//batches.php";
    /**
     * Rebuilt from scratch on each branch response and also replaced in onResume by what shared
     * preferences return.
     */
    private ArrayList<Branch> branchList;
    private BranchAdapter branchAdapter;
    /**
     * Rebuilt on each batch response before being handed to BatchActivity, and like branchList it
     * is saved and restored through shared preferences.
     */
    private ArrayList<Batch>batchList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        setToolBar();
        // The loader and the recycler view must be bound before getLoc runs, because getLoc shows
        // the loader at once and its response sets the recycler's adapter.
        loader=findViewById(R.id.progress);
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locList=new ArrayList<>();
        getLoc();//Fetch location from server


    }

    private void getLoc() {
        // Each of the three outcomes below hides the loader again: an accepted response, a
        // rejected one, or a network error.
        loader.setVisibility(View.VISIBLE);

        StringRequest myReq = new StringRequest(Request.Method.GET,
                loc_req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a response that Util.checkResponse accepts is parsed. After a
                        // network error the error listener hides the loader and says so.
                        Boolean res=Util.checkResponse(ContactusActivity.this,response);
                        if (res) {
                            loader.setVisibility(View.GONE);
                            Log.e("HttpClient", "success! response: " + response.toString());
                            try {
                                locList.clear();

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jArray = jsonObject.getJSONArray("location");
                                Log.d("RESPONDED", jArray.toString());
                                // A fresh list replaces the cleared one and is handed to a new
                                // adapter below, so the tap listener, which reads this field, sees
                                // the same filtered list the adapter displays.
                                locList = new ArrayList<>();

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject locationJson = jArray.getJSONObject(i);

                                    // The id arrives as a JSON string and is parsed to an int; a
                                    // value that is not a number throws, which skips the rest of
                                    // the block, so no adapter is set for that response.
                                    Location location = new Location(Integer.parseInt(locationJson.getString("id")),
                                            locationJson.getString("name"),
                                            locationJson.getString("icon"));

                                    // Entries with id 0 are left out; for ids 0, 3 and 5 the list
                                    // holds two locations and position 0 maps to id 3.
                                    if(location.getId()!=0){
                                        locList.add(location);

                                    }
                                }

                                locClickAdapter=new LocClickAdapter(ContactusActivity.this,locList);
                                locClickAdapter.setOnEntryClickListener(new LocClickAdapter.OnEntryClickListener() {
                                    @Override
                                    public void onEntryClick(View view, int position) {
                                        // The extra is read from the launching intent at tap time,
                                        // so the route depends on how this screen was started, not
                                        // on anything in the response.
                                        if(getIntent().getIntExtra("from",0)== FROM_CONTACT){//if Location is from contact us
                                            // The location's server id is passed on, not the
                                            // adapter position.
                                            getBranches(locList.get(position).getId());
                                        }else if (getIntent().getIntExtra("from",0)==FROM_BRANCH){
                                            getBatches(locList.get(position).getId());

                                        }
                                    }
                                });


                                recyclerView.setAdapter(locClickAdapter);

                            } catch (Exception e) {
                            }
                        } else {
                            loader.setVisibility(View.GONE);

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                        loader.setVisibility(View.GONE);
                        Toast.makeText(ContactusActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                    }
                });

        // Caching is turned off so each call reaches the server; the retry policy gives an initial
        // timeout of 0 ms with Volley's default retry count and backoff multiplier.
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);

    }

    private void getBatches(final int locationId) {//Fetch batches
        loader.setVisibility(View.VISIBLE);
        // The same location id goes into the query string here and into the POST body in
        // getParams.
        final String url= batch_url+"?location_id="+String.valueOf(locationId);
        Log.e("HttpClient", batch_url);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Boolean res=Util.checkResponse(ContactusActivity.this,response);
                        if (res) {
                            loader.setVisibility(View.GONE);
                            Log.e("HttpClient", "success! response: " + response.toString());
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jArray = jsonObject.getJSONArray("batches");

                                Log.d("RESPONDED", jArray.toString());

                                batchList=new ArrayList<>();


                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject batchJson = jArray.getJSONObject(i);

                                    // batch_id is parsed from its string form, and the location id
                                    // comes from the tapped location, not from the response.
                                    Batch batch = new Batch(Integer.parseInt(batchJson.getString("batch_id")),
                                            batchJson.getString("name"),locationId,
                                            batchJson.getString("location_name"),
                                            batchJson.getString("days"),
                                            batchJson.getString("timings"),
                                            batchJson.getString("duration"),
                                            batchJson.getString("venue"),
                                            batchJson.getString("batch_date"));
                                    batchList.add(batch);
                                }
                                // BatchActivity has to read the bundle under BATCH_BUNDLE and then
                                // the list under BATCH_LIST, the keys used here.
                                Intent intent = new Intent(ContactusActivity.this,BatchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BATCH_LIST", batchList);
                                intent.putExtra("BATCH_BUNDLE", bundle);
                                startActivity(intent);

                            } catch (Exception e) {
                                // A parse error, such as a non-numeric batch_id or a missing
                                // field, is shown to the user as the exception's text and no
                                // screen opens.
                                Toast.makeText(ContactusActivity.this,""+e,Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                        loader.setVisibility(View.GONE);
                        Toast.makeText(ContactusActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends only a Content-Type header declaring a form-encoded body, which matches
                // how Volley encodes the map returned by getParams.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // These pairs become the form-encoded POST body.
                Map<String, String> params = new HashMap<String, String>();

                params.put("location_id",String.valueOf(locationId));//Adding Values to Params to send to backend


                return params;
            }

        };

        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);

    }

    /**
     * Hides the toolbar title, swaps in the app's back icon and turns on the home button, whose
     * tap is handled in onOptionsItemSelected.
     */
    private void setToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Fetches the branches of the given location, then either opens the branch screen or shows a
     * picker.
     */
    private void getBranches(final int locationId){//fetch branch from server
        loader.setVisibility(View.VISIBLE);
        // As in getBatches, the location id is sent in both the query string and the form body.
        final String url= branch_url+"?location_id="+String.valueOf(locationId);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Boolean res=Util.checkResponse(ContactusActivity.this,response);
                        if (res) {
                            loader.setVisibility(View.GONE);

                            Log.e("HttpClient", "success! response: " + response.toString());
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jArray = jsonObject.getJSONArray("branch");
                                Log.d("RESPONDED", jArray.toString());
                                branchList=new ArrayList<>();

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject branchJson = jArray.getJSONObject(i);

                                    // id, latitude and longitude come as strings and are parsed; a
                                    // value that does not parse throws, and the catch below shows
                                    // it as a toast with no branch screen opened.
                                    Branch branch = new Branch(Integer.parseInt(branchJson.getString("id")),
                                            branchJson.getString("name"),
                                            branchJson.getString("mobile"),
                                            branchJson.getString("location"),
                                            branchJson.getString("description"),
                                            branchJson.getString("email"),
                                            branchJson.getString("fax"),
                                            branchJson.getString("address"),
                                            Double.parseDouble(branchJson.getString("latitude")),
                                            Double.parseDouble(branchJson.getString("longitude")),
                                            branchJson.getString("office_number"),
                                            branchJson.getString("office_number1"),
                                            branchJson.getString("office_number2"),
                                            branchJson.getString("contact_person_name"),
                                            branchJson.getString("contact_person_mobile"),
                                            branchJson.getString("contact_person_email"),
                                            branchJson.getString("attachment"));
                                    branchList.add(branch);
                                }
                                // With exactly one branch the branch screen opens directly. Zero or several
                                // branches go to the picker dialog, so an empty result shows an
                                // empty dialog.
                                if(branchList.size()==1){
                                    // Uses the same BRANCH_ITEM bundle and BRANCH key that
                                    // BranchLocationActivity reads and that the picker in
                                    // showBranch also uses.
                                    Intent intent=new Intent(ContactusActivity.this,BranchLocationActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("BRANCH", branchList.get(0));
                                    intent.putExtra("BRANCH_ITEM",bundle);
                                    startActivity(intent);
                                }else {
                                    showBranch(branchList);
                                }

                            } catch (Exception e) {
                                Toast.makeText(ContactusActivity.this,""+e,Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                        loader.setVisibility(View.GONE);
                        Toast.makeText(ContactusActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("location_id",String.valueOf(locationId));//pass locationId as parameter


                return params;
            }

        };

        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);

    }
    /**
     * Picker dialog for branches. A tap opens the branch screen for that branch, and the dialog is not
     * dismissed, so it is still open on return.
     */
    private void showBranch(final ArrayList<Branch> branchList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent, since the dialog supplies the container once it is built.
        View view = getLayoutInflater().inflate(R.layout.loc_list, null);
        builder.setView(view);

        ListView listView=view.findViewById(R.id.branch_list);
        // A new adapter is built for each dialog over the list passed in, replacing any earlier
        // one held in the field.
        branchAdapter=new BranchAdapter(this,branchList);
        listView.setAdapter(branchAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped branch with the same bundle layout as the single-branch path in
                // getBranches.
                Intent intent=new Intent(ContactusActivity.this,BranchLocationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BRANCH", branchList.get(position));
                intent.putExtra("BRANCH_ITEM",bundle);
                startActivity(intent);
            }
        });

        loader.setVisibility(View.GONE);
        final AlertDialog alertDialog = builder.create();
        // The window background is made transparent so only the inflated layout's own background
        // is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The picker closes on the back key or a touch outside it.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves both lists under the keys "batchList" and "branchList", the same keys onResume
        // reads and onDestroy removes.
        SharedPrefsUtils.saveSharedArrayList(ContactusActivity.this, "batchList", batchList);
        SharedPrefsUtils.saveSharedArrayList(ContactusActivity.this, "branchList", branchList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        batchList =new ArrayList<>();
        branchList =new ArrayList<>();
        batchList.clear();
        branchList.clear();
        // Whatever shared preferences return replaces the lists made just above, so after this
        // point the fields can hold null if nothing was saved.
        batchList = SharedPrefsUtils.getSharedArrayList(ContactusActivity.this, "batchList");
        branchList = SharedPrefsUtils.getSharedArrayList(ContactusActivity.this, "branchList");
        if (batchList !=null) {

            //Notify the adapter.
            if(locClickAdapter!=null){
                // locClickAdapter stays null until the first location response arrives, so the
                // refresh runs only when both a saved batch list and the adapter exist.
                locClickAdapter.notifyDataSetChanged();

            }
            Log.d("RESPONDED",batchList.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both keys here keeps saved lists from being read back by a later instance of
        // this screen.
        SharedPrefsUtils.removSharedPref(ContactusActivity.this, "batchList");
        SharedPrefsUtils.removSharedPref(ContactusActivity.this, "branchList");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back and then applies the shrink transition; other menu items fall through
                // to the default handling.
                onBackPressed();
                Animatoo.animateShrink(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
