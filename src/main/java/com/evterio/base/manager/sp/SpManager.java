/*
 * Singleton over one SharedPreferences file: get reads any stored value back with a default, while
 * set and setCommit write by runtime type.
 */
package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value settings in SharedPreferences; the Application hands in the context first. */
public class SpManager {
    private static final SpManager INSTANCE = new SpManager();
    private SharedPreferences sp;

    public static SpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run first; before it, get returns the default and writes are dropped.
     */
    public static void init(Context context) {
        INSTANCE.sp = context.getSharedPreferences("rip_sp", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        // getAll() returns the value as stored; the cast is unchecked, so a mismatch fails where
        // the caller uses the result.
        Object v = sp == null ? null : sp.getAll().get(key);
        if (v == null) {
            return def;
        }
        return (T) v;
    }

    public void set(String key, Object value) {
        if (sp != null) {
            // apply() writes in the background, while setCommit's commit() finishes before
            // returning.
            edit(key, value).apply();
        }
    }

    public void setCommit(String key, Object value) {
        if (sp != null) {
            edit(key, value).commit();
        }
    }

    private SharedPreferences.Editor edit(String key, Object v) {
        SharedPreferences.Editor e = sp.edit();
        // null removes the key; other types, e.g. a Double 2.5, are saved as "2.5" and read back
        // as a String.
        if (v == null) {
            e.remove(key);
        } else if (v instanceof Boolean) {
            e.putBoolean(key, (Boolean) v);
        } else if (v instanceof Integer) {
            e.putInt(key, (Integer) v);
        } else if (v instanceof Long) {
            e.putLong(key, (Long) v);
        } else if (v instanceof Float) {
            e.putFloat(key, (Float) v);
        } else {
            e.putString(key, String.valueOf(v));
        }
        return e;
    }
}
