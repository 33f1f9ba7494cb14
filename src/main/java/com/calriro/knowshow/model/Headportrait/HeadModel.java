/*
 * Completes registration with a profile picture. upDataImage uploads a local image through
 * UploadHelper, then register posts the profile with the resulting image url to "register". On a
 * 100000 reply, the returned token, phone, user token, id, name and portrait are written to the
 * local database through InsertSQL and copied into the Conten instance, so later requests carry
 * the new identity. openPicture launches the system image picker for the calling activity.
 */
package com.calriro.knowshow.model.Headportrait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.AddessLocation;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetVersion;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.utils.UploadHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HeadModel implements HeadportraitModel {
/**
 * Its phone, name, sex, age and birthday must be filled before register runs; it receives the new
 * session values when registration succeeds.
 */
Conten instance=Conten.getInstance();
    @Override
    public void upDataImage(String url, Context context, final String aboutMe, final String password, final DataCallBack callBack) {
        // The current username goes to the upload helper, and the success message is taken as the
        // uploaded image's url.
        UploadHelper.asyncPutObjectFromLocalFile(url, context, instance.getUsername(), new DataCallBack() {
            @Override
            public void success(String message) {
                // register is called only after the upload succeeds, so a failed upload never
                // reaches the "register" action.
                register(message,aboutMe,password,callBack);
            }

            @Override
            public void fail(String message) {
                // The upload's failure message is passed through unchanged.
                callBack.fail(message);
            }
        });
    }
    /**
     * Public, so it can also be called with an already known image url, skipping the upload.
     */
    public void register(String url, String aboutMe, String password, final DataCallBack callBack) {
        Map<String, String> maps = new HashMap<>();
        maps.put("phone", instance.getPhone());
        maps.put("name", instance.getUsername());
        maps.put("sex", instance.getSex());
        maps.put("age", instance.getAge());
        maps.put("birthday", instance.getBirthday());
        // The app version name and a fixed platform tag go with the profile.
        maps.put("version", GetVersion.getVersionName());
        maps.put("portrait", url);
        maps.put("platform", "Android");
        maps.put("aboutme", aboutMe);
        maps.put("password", password);
        // The address is worked out from the application context each time register runs.
        maps.put("address", AddessLocation.updateWithNewLocation(MyApplication.getContext()));
        JSONObject object = JsonDataUtils.toJson("register", maps);
        HttpUtils.getInstance().post(object, "register", new AllCallback<DataVerificationEntity>(DataVerificationEntity.class) {
            @Override
            public void onResponse(DataVerificationEntity entity) {
                if (entity.getResponse().getInfo().getCode() == 100000) {
                    // The database is written first and the Conten instance second, both from the
                    // same response content.
                    InsertSQL insertSQL = new InsertSQL();
                    Map<String, String> user = new HashMap<String, String>();
                    user.put("token", entity.getResponse().getContent().getToken());
                    user.put("phone", entity.getResponse().getContent().getPhone());
                    user.put("usertoken", entity.getResponse().getContent().getUsertoken());
                    // Id and portrait pass through String.valueOf because both stores take string
                    // values.
                    user.put("userId", String.valueOf(entity.getResponse().getContent().getId()));
                    user.put("username", entity.getResponse().getContent().getName());
                    user.put("userphont", String.valueOf(entity.getResponse().getContent().getPortrait()));
                    insertSQL.insertDBUpdate(MyApplication.getContext(), user);
                    instance.setToken(entity.getResponse().getContent().getToken());
                    instance.setPhone(entity.getResponse().getContent().getPhone());
                    instance.setUserToken(entity.getResponse().getContent().getUsertoken());
                    instance.setUserId(String.valueOf(entity.getResponse().getContent().getId()));
                    instance.setUsername(entity.getResponse().getContent().getName());
                    instance.setUserphont(String.valueOf(entity.getResponse().getContent().getPortrait()));
                    // Success is reported only after both stores are updated, so the caller can
                    // rely on Conten holding the new session.
                    callBack.success("");
                } else {
                    // A rejected reply gives an empty message, while transport errors instead
                    // carry e.toString().
                    callBack.fail("");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.fail(e.toString());
            }
        });
    }
    @Override
    public void openPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image comes back to the activity's onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
