/*
 * Saves edits to the signed-in user's profile and reloads that profile. upDataImage posts a
 * caller-built map under updateusermess, and getData asks getusermessbyid for the user's own
 * record. Both methods hand only replies with code 100000 to success and route everything else to
 * fail.
 */
package com.calriro.knowshow.model.EditModel;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.EditEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EditPersonalModel implements IEditPersonalModel {

    /**
     * Shared session holder: getData reads the user id and token from it, while upDataImage relies
     * only on the map passed in.
     */
    Conten instance = Conten.getInstance();
    @Override
    public void upDataImage(Map<String,String> map, final HttpDataBack<EditEntity> entityHttpDataBack) {

        JSONObject json = JsonDataUtils.toJson("updateusermess", map);
        HttpUtils.getInstance().post(json, "updateusermess", new AllCallback<EditEntity>(EditEntity.class) {
            @Override
            public void onError(Call call, Exception e) {

                entityHttpDataBack.fail();
            }

            @Override
            public void onResponse(EditEntity response) {

                // Only code 100000 counts as success.
                int code = response.getResponse().getInfo().getCode();

                if (code == 100000) {
                    entityHttpDataBack.success(response);
                } else {
                    entityHttpDataBack.fail();
                }
            }
        });

    }

    @Override
    public void getData(final HttpDataBack<PersonalEntity> back) {

        Map<String,String> param = new HashMap<>();
        // The same id fills both id and userid, so the lookup targets the caller's own profile.
        param.put("id",instance.getUserId());
        param.put("userid",instance.getUserId());
        param.put("usertoken",instance.getUserToken());
        JSONObject json = JsonDataUtils.toJson("getusermessbyid", param);
        HttpUtils.getInstance().post(json, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(PersonalEntity response) {
                // Only code 100000 reaches back.success; other codes go to back.fail.
                if (response.getResponse().getInfo().getCode() == 100000){
                    back.success(response);
                } else {
                    back.fail();
                }


            }
        });
    }

}
