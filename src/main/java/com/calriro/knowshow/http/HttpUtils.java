/*
 * Sends requests to the backend through one shared instance built on the OkHttpUtils wrapper. post
 * sends a JSON body and postFile sends a multipart form of files and text fields. Both append
 * their url argument to a common base address and pass the reply to the caller's MyCallback.
 */
package com.calriro.knowshow.http;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class HttpUtils {
    String tag = HttpUtils.class.getSimpleName();
    private static HttpUtils instance;
    /**
     * Base address, read from the system property knowshow.backend or a fixed default. Request
     * paths are joined to it with no separator added, so it carries the trailing slash.
     */
    private String ALLURL = System.getProperty("knowshow.backend", "https://backend.example/service/");

    private HttpUtils() {

    }


    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }


    public void post(JSONObject obj, String url, MyCallback callback) {
        OkHttpUtils
                .postString()
                .url(ALLURL + url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(obj.toString())
                .build()
                .execute(callback);
    }

    public void postFile(Map<String, String> params, HashMap<String, File> map, String url, MyCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (map != null) {
            for (Map.Entry<String, File> entry : map.entrySet()) {
                String fieldName = entry.getKey();
                File file = entry.getValue();
                Log.e("Test", "file_name_key:" + fieldName);
                Log.e("Test", "file_name_val:" + file);
                // Each map entry becomes one file part: the key is the form field name and the
                // file's own name is the uploaded name.
                builder.addFile(fieldName, file.getName(), file);

            }
        }


        builder
                .url(ALLURL + url)
                .params(params)
                .build()
                .execute(callback);


    }

}
