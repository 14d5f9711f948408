/*
 * Singleton store over one private SharedPreferences file named by NAME. Strings, Integers,
 * Booleans, Floats and Longs use the native typed calls; any other value is saved as Gson JSON
 * text and read back with getObject. getInstance must run before any other method, and the first
 * context it receives is the one kept.
 */
package com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UtilShareFrefence<T> {
    private String NAME = "APP_NAME";

    /**
     * Created on the first getInstance call and kept for the process; contexts passed on later
     * calls are ignored.
     */
    private static UtilShareFrefence utilShareFrefence;

    private SharedPreferences sharedPreferences;
    private Context context;
    private Gson mGSon;

    private UtilShareFrefence(Context context){
        this.context = context;
        mGSon = new Gson();
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static UtilShareFrefence getInstance(Context context){
        if (utilShareFrefence == null){
            utilShareFrefence = new UtilShareFrefence(context);
        }
        return utilShareFrefence;
    }

    /**
     * Chooses the getter by the runtime type of the default; a null default, or any other type
     * such as Double, returns null without reading.
     */
    public <T> T getData(String key, T args){

        if (args instanceof String){
            return (T) sharedPreferences.getString(key, (String)args);
        }else if (args instanceof Integer){
            return (T) (Integer) sharedPreferences.getInt(key, (Integer)args);
        }else if (args instanceof Boolean){
            return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) args);
        }else if (args instanceof Float){
            return (T) (Float) sharedPreferences.getFloat(key, (Float) args);
        }else if (args instanceof Long){
            return (T) (Long) sharedPreferences.getLong(key, (Long) args);
        }
        return null;
    }

    public <T> T getObject(String key, Class<T> aClass){
        // A missing key reads as an empty string, for which Gson returns null.
        return mGSon.fromJson(sharedPreferences.getString(key,""), aClass);
    }


    public <T> void putData(String key, T args){
        if (args instanceof String){
            // Each write uses commit, which writes to disk synchronously before returning.
            sharedPreferences.edit().putString(key, String.valueOf(args)).commit();
        }else if (args instanceof Integer){
            sharedPreferences.edit().putInt(key, (Integer) args).commit();
        }else if (args instanceof Boolean){
            sharedPreferences.edit().putBoolean(key, (Boolean) args).commit();
        }else if (args instanceof Float){
            sharedPreferences.edit().putFloat(key, (Float) args).commit();
        }else if (args instanceof Long){
            sharedPreferences.edit().putLong(key, (Long) args).commit();
        }else {
            // Any other type is saved as JSON, including null, which is stored as the text null.
            sharedPreferences.edit().putString(key, mGSon.toJson(args)).commit();
        }
    }

    public void clear(){
        // apply writes to disk asynchronously, unlike the commits in putData.
        sharedPreferences.edit().clear().apply();
    }

}
