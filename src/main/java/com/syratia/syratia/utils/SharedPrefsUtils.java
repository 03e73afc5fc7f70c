package com.syratia.syratia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Values kept in the app's default shared preferences. Lists are stored serialized, so their
 * items must be Serializable.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "" when nothing is stored, never null.
     */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setIntegerPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A null list removes what was stored under the key.
     */
    public static void saveSharedArrayList(Context context, String key, ArrayList list) {
        if (list == null) {
            removSharedPref(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            removSharedPref(context, key);
        }
    }

    /**
     * The list stored under the key, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getSharedArrayList(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            return (ArrayList<T>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void removSharedPref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
