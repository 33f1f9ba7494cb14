/*
 * Parses an HTTP response body as JSON into an instance of the class passed to the constructor,
 * using Gson, so subclasses receive a typed result in their callbacks.
 */
package com.calriro.knowshow.http;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyCallback<T> extends Callback<T> {

    String tag = MyCallback.class.getSimpleName();

    Class entityClass;

    public MyCallback(Class entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public T parseNetworkResponse(Response response) {
        try {
            String body = response.body().string();
            Log.i("MyhttpData====", body);
            Gson gson = new Gson();
            // The cast is unchecked. Nothing ties T to entityClass, so a mismatch shows up only
            // where the subclass uses the result.
            return (T) gson.fromJson(body, entityClass);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
            return null;
        }
    }
}
