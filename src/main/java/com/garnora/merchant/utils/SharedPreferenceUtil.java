/*
 * Wraps named SharedPreferences files behind an enum singleton bound to the application context.
 * Each call opens the file named by setPreferenceTable, where a null or empty name means the
 * default file, then reads, writes, removes or clears keys. Values are dispatched by runtime type
 * to the matching typed getter or putter. Every write is finished through ApplyCompat, which
 * prefers apply over commit.
 */
package com.garnora.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garnora.merchant.GenAndApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public enum SharedPreferenceUtil {

    Instance;
    private Context context;

    private SharedPreferenceUtil(){
        // The context is read once, when Instance is first used, so the application field must
        // already be set at that point.
        context = GenAndApplication.appContext;
    }

    public void clear(){
        clear("");
    }

    public void clear(String preferenceTable){
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        ApplyCompat.applyOrCommit(editor);
    }

    public boolean contains(String key){
        return contains("", key);
    }

    public boolean contains(String preferenceTable, String key){
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public Object get(String key, Object defaultValue){
        // A null table name resolves to the default file, the same as the empty string the other
        // overloads pass.
        return get(null, key, defaultValue);
    }

    public Object get(String preferenceTable, String key, Object defaultValue) {
        //设置表名
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so it must match how the key was stored;
        // SharedPreferences throws ClassCastException on a mismatch. A null default, or a type
        // such as Double, returns null.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer)defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean)defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float)defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long)defaultValue);
        } else {
            return null;
        }
    }

    public Map<String, ?> getAll(){
        return getAll("");
    }

    public Map<String, ?> getAll(String preferenceTable){
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public void put(String key, Object object) {
        put(null, key, object);
    }

    public void put(String preferenceTable, String key, Object object){
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String)object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer)object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean)object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float)object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        } else {
            // Any other type is stored as its string form, so a Double 1.5 becomes "1.5" and null
            // becomes "null"; reading it back needs a String default.
            editor.putString(key, object + "");
        }
        ApplyCompat.applyOrCommit(editor);
    }

    public void remove(String key){
        remove("", key);
    }

    public void remove(String preferenceTable, String key){
        SharedPreferences sp = context.getSharedPreferences(setPreferenceTable(preferenceTable), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * Maps a table name to a file name: null or empty gives "GenAndPreference", and anything else
     * is used as is.
     */
    public String setPreferenceTable(String str){
        String preferenceTable = "GenAndPreference";
        if (!TextUtils.isEmpty(str)){
            preferenceTable = str;
        }
        return preferenceTable;
    }

    private static class ApplyCompat {
        private ApplyCompat() {
        }

        /**
         * Looked up once, when ApplyCompat is first loaded.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background. If the method was not
         * found, or invoking it throws one of the caught exceptions, commit writes synchronously
         * instead.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
            editor.commit();
        }
    }
}
