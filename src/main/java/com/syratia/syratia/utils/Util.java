package com.syratia.syratia.utils;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class Util {

    /**
     * Receives a table that DynamicRequest fetched, with the name of that table.
     */
    public interface VolleyCallback {
        void onSuccess(JSONArray result, String table);

        void onFailure();
    }

    /**
     * True when the server accepted the request ("status": true). Otherwise the server's message,
     * or a fixed text when the body is not JSON or has none, is shown in a toast.
     */
    public static boolean checkResponse(Context context, String response) {
        String message = "Something went wrong, please try again";
        try {
            JSONObject object = new JSONObject(response);
            if (object.optBoolean("status")) {
                return true;
            }
            message = object.optString("message", message);
        } catch (Exception e) {
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
