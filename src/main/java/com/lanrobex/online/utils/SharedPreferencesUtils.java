/*
 * Wraps one private SharedPreferences file with typed getters that return fixed defaults, plus a
 * varargs writer that stores each value according to its runtime type.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    SharedPreferences sharedPreferences;

    public SharedPreferencesUtils(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Values that are not String, Integer, Long or Boolean, including null, fall through every
     * check and are not stored (e.g. a Double). Each stored value is committed on its own.
     */
    public void putValues(ContentValue... contentValues) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (ContentValue v : contentValues) {
            if (v.value instanceof java.lang.String)
                editor.putString(v.key, v.value.toString()).commit();
            if (v.value instanceof Integer)
                editor.putInt(v.key, Integer.parseInt(v.value.toString())).commit();
            if (v.value instanceof Long)
                editor.putLong(v.key, Long.parseLong(v.value.toString())).commit();
            if (v.value instanceof Boolean)
                editor.putBoolean(v.key, Boolean.parseBoolean(v.value.toString())).commit();
        }
    }

    public String getString(String key) {
        // Missing keys read as null here, false for booleans and -1 for int and long, so a stored
        // -1 cannot be told apart from an absent key.
        return sharedPreferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, -1);
    }

    /**
     * Holds one key/value pair for putValues; the value's runtime class selects the editor method.
     */
    public static class ContentValue {
        String key;
        Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public void clear() {
        // Removes every key in this preferences file, not just those written through putValues.
        sharedPreferences.edit().clear().commit();
    }
}
