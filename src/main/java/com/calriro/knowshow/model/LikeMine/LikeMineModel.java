/*
 * Builds a map, converts it to JSON under an action name, posts it via HttpUtils and hands the
 * parsed entity to an HttpDataBack. getLikeMine and getData fill the map from Conten's user id and
 * token, while getOder and getWeChatInfo send the caller's map unchanged. getOder, getData and
 * getWeChatInfo post the same actions as HonorableMemberModel, with the same success and failure
 * handling.
 */
package com.calriro.knowshow.model.LikeMine;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.LikeMineEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LikeMineModel implements ILikeMineModel
{
    /**
     * Read at request time, so each call uses the id and token current then.
     */
    private Conten instance = Conten.getInstance();

    @Override
    public void getLikeMine(int page, final HttpDataBack<LikeMineEntity> back)
    {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        // The page is sent as given; no range check is made here.
        map.put("page", String.valueOf(page));
        JSONObject obj = JsonDataUtils.toJson("getlikeme", map);
        HttpUtils.getInstance().post(obj, "getlikeme", new AllCallback<LikeMineEntity>(LikeMineEntity.class)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                back.fail();
            }

            @Override
            public void onResponse(LikeMineEntity o)
            {
                // The page entity is passed on without a code check.
                back.success(o);
            }
        });
    }

    @Override
    public void getOder(Map<String, String> map, final HttpDataBack<OderEntity> dataBack)
    {
        // Nothing is added to the caller's map, so it must already hold every key "signParams"
        // needs.
        JSONObject object = JsonDataUtils.toJson("signParams", map);
        HttpUtils.getInstance().post(object, "signParams", new AllCallback<OderEntity>(OderEntity.class)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                dataBack.fail();
            }

            @Override
            public void onResponse(OderEntity o)
            {
                // Any parsed reply counts as success; only network errors reach fail().
                dataBack.success(o);
            }
        });
    }

    @Override
    public void getData(final HttpDataBack<PersonalEntity> back)
    {
        Map<String, String> map = new HashMap<>();
        // The user's own id fills both "id" and "userid", so the record fetched is the caller's
        // own.
        map.put("id", instance.getUserId());
        map.put("userid", instance.getUserId());

        map.put("usertoken", instance.getUserToken());
        JSONObject obj = JsonDataUtils.toJson("getusermessbyid", map);
        HttpUtils.getInstance().post(obj, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class)
        {
            @Override
            public void onResponse(PersonalEntity o)
            {
                // Only code 100000 counts as success. Other codes and network errors reach
                // back.fail.
                if (o.getResponse().getInfo().getCode() == 100000)
                {
                    back.success(o);
                }
                else
                {
                    back.fail();
                }
            }

            @Override
            public void onError(Call call, Exception e)
            {
                back.fail();
            }
        });
    }

    @Override
    public void getWeChatInfo(Map<String, String> map, final HttpDataBack<WeChatEntity> dataBack)
    {
        // As with getOder, the map is sent without any added keys.
        JSONObject objec = JsonDataUtils.toJson("wxpay", map);

        HttpUtils.getInstance().post(objec, "wxpay", new AllCallback<WeChatEntity>(WeChatEntity.class)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                dataBack.fail();
            }

            @Override
            public void onResponse(WeChatEntity o)
            {
                // Passed on without a code check, unlike getData.
                dataBack.success(o);

            }
        });
    }
}
