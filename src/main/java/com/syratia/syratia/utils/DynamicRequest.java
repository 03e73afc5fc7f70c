/*
 * Posts a table name and an id as form fields to one endpoint, then hands the caller's callback
 * the JSON array stored under that table's name. Each request goes through the shared Volley
 * queue, so the callback runs later on the main thread, after getDynamicTable has returned.
 * getFaq, getCourses and getVenues are fixed calls to the same method. A rejected answer, a body
 * without the array and a network error all end in onFailure.
 */
package com.syratia.syratia.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches one table from dynamictables.php. The callback gets the array stored under the table's
 * name, or onFailure when the answer is not accepted or the request fails.
 */
public class DynamicRequest {

    private String dynamic_url = "https://www.coaching-center.example/app/services/dynamictables.php";
    private Context context;

    public DynamicRequest(Context context) {
        this.context = context;
    }

    public void getFaq(Util.VolleyCallback callback) {
        // -1 asks for the whole table. getVenues sends a location id instead: getVenues(7, cb)
        // posts req_table=venues and id=7.
        getDynamicTable(-1, "faq", callback);
    }

    public void getCourses(Util.VolleyCallback callback) {
        getDynamicTable(-1, "courses", callback);
    }

    public void getVenues(int locationId, Util.VolleyCallback callback) {
        getDynamicTable(locationId, "venues", callback);
    }

    /**
     * id is the row the table depends on (a location or a course), or -1 for the whole table.
     */
    public void getDynamicTable(final int id, final String table, final Util.VolleyCallback callback) {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                dynamic_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // checkResponse has already shown the server's message when it
                            // rejects, so this path only signals failure. If the body is accepted
                            // but has no array under the table's name, getJSONArray throws; the
                            // error is logged and onFailure follows.
                            if (Util.checkResponse(context, response)) {
                                // The table name is passed back so that one callback can tell
                                // apart the answers for several tables.
                                callback.onSuccess(new JSONObject(response).getJSONArray(table), table);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("HttpClient", "error: " + e);
                        }
                        callback.onFailure();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                        callback.onFailure();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("req_table", table);
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        // Caching is off, so each call reaches the server instead of being answered from Volley's
        // cache.
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);
    }
}
