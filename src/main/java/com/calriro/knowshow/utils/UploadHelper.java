package com.calriro.knowshow.utils;

import android.content.Context;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.Interface.PictureCallback;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Puts local pictures on the server: each file is posted as the form field "file" (with the
 * user's name) to the backend's "upload" endpoint through HttpUtils.postFile; the reply's content
 * maps that field to the address the file is then served from. Callbacks arrive on the main thread.
 * Paths that are already web addresses are kept as they are.
 */
public class UploadHelper {

    /**
     * The addresses of the last list upload, in the order of the paths; callers clear it first.
     */
    public static List<String> stringList = new ArrayList<>();

    public static void asyncPutObjectFromLocalFile(String path, Context context, String userName, final DataCallBack callBack) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            callBack.success(path);
            return;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callBack.fail("文件不存在");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", userName == null ? "" : userName);
        HashMap<String, File> files = new HashMap<>();
        files.put("file", file);
        HttpUtils.getInstance().postFile(params, files, "upload", new AllCallback<String>(String.class) {
            @Override
            public String parseNetworkResponse(Response response) {
                try {
                    return response.body().string();
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.fail("上传失败");
            }

            @Override
            public void onResponse(String body) {
                try {
                    JSONObject response = new JSONObject(body).getJSONObject("response");
                    if (response.getJSONObject("info").getInt("code") == 100000) {
                        callBack.success(response.getJSONObject("content").getString("file"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.fail("上传失败");
            }
        });
    }

    public static void asyncPutObjectFromLocalFile(List<String> paths, Context context, String userName, PictureCallback callback) {
        asyncPutObjectFromLocalFile(true, paths, context, userName, callback);
    }

    /**
     * Uploads the paths one after another; with useStringList the addresses are collected in the
     * shared stringList, otherwise in a list of their own. Any failure ends the batch with fails().
     */
    public static void asyncPutObjectFromLocalFile(boolean useStringList, List<String> paths, Context context,
                                                   String userName, PictureCallback callback) {
        List<String> results = useStringList ? stringList : new ArrayList<String>();
        putNext(new ArrayList<>(paths), 0, results, context, userName, callback);
    }

    private static void putNext(final List<String> paths, final int index, final List<String> results,
                                final Context context, final String userName, final PictureCallback callback) {
        if (index >= paths.size()) {
            callback.success(results);
            return;
        }
        asyncPutObjectFromLocalFile(paths.get(index), context, userName, new DataCallBack() {
            @Override
            public void success(String data) {
                results.add(data);
                putNext(paths, index + 1, results, context, userName, callback);
            }

            @Override
            public void fail(String data) {
                callback.fails();
            }
        });
    }
}
