/*
 * Member-related requests, each sent by converting a map to JSON under an action name and posting
 * it via HttpUtils, with the parsed entity delivered to an HttpDataBack. getOder and getWeChatInfo
 * post the caller's map unchanged, while getUserData builds its own from the user id and token in
 * Conten. Only getUserData checks a response code; the other two pass any parsed reply to success.
 */
package com.calriro.knowshow.model.HonorableMember;

import com.calriro.knowshow.Interface.HttpDataBack;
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

public class HonorableMemberModel implements IHonorableMemberModel
{
    @Override
    public void getOder(Map<String, String> map, final HttpDataBack<OderEntity> dataBack)
    {
        // The caller's map is sent as given under "signParams". Errors reach dataBack as fail().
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
                // No code check here: any parsed reply counts as success, and only an error
                // reaches fail().
                dataBack.success(o);
            }
        });
    }

    @Override
    public void getUserData(final HttpDataBack<PersonalEntity> dataBack)
    {
        // Read at each call, so the id and token are those current when the request starts.
        Conten conten = Conten.getInstance();
        Map<String, String> map = new HashMap<>();
        // The same user id is sent as both "id" and "userid", so the record asked for is the
        // current user's own.
        map.put("id", conten.getUserId());
        map.put("userid", conten.getUserId());
        map.put("usertoken", conten.getUserToken());

        JSONObject obj = JsonDataUtils.toJson("getusermessbyid", map);

        HttpUtils.getInstance().post(obj, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class)
        {
            @Override
            public void onResponse(PersonalEntity o)
            {
                // success() is called only when the info code is 100000. Any other code and any
                // network error reach dataBack as fail().
                if (o.getResponse().getInfo().getCode() == 100000)
                {
                    dataBack.success(o);
                }
                else
                {
                    dataBack.fail();
                }
            }

            @Override
            public void onError(Call call, Exception e)
            {
                dataBack.fail();
            }
        });
    }


    @Override
    public void getWeChatInfo(Map<String, String> map, final HttpDataBack<WeChatEntity> dataBack)
    {
        // Posts the caller's map as "wxpay". As in getOder, errors here reach the caller as
        // fail().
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
                // The reply is passed on whatever its content; no code is checked.
                dataBack.success(o);

            }
        });
    }


}
