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

    Class c;

    public MyCallback(Class c) {
        this.c = c;
    }

    @Override
    public T parseNetworkResponse(Response response) {
        try {
            String string = response.body().string();
            Log.i("MyhttpData====", string);
            Gson gson = new Gson();
            // The cast is unchecked. Nothing ties T to c, so a mismatch shows up only where the
            // subclass uses the result.
            T t = (T) gson.fromJson(string, c);
            return t;
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
            return null;
        }
    }
}
