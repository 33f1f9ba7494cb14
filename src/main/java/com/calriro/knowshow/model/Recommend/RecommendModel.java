/*
 * Loads the recommended-people list page by page, and the banner items. Both pass a reply to
 * success only when its info code is 100000. recommend builds its request envelope by hand and may
 * add a sex filter from the session, while getBanner uses JsonDataUtils. The identity fields come
 * from the Conten object fetched when the model is created.
 */
package com.calriro.knowshow.model.Recommend;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.BannerEntry;
import com.calriro.knowshow.entity.RecommendEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.GetDataTime;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RecommendModel implements IRecommendModel {
    Conten instance = Conten.getInstance();
    @Override
    public void recommend(int page, final HttpDataBack<RecommendEntity> back) {


        Map<String,String> common = new HashMap<>();
        common.put("action","hotpeople");
        common.put("reqtime", GetDataTime.getTime());
        Map<String,String> content = new HashMap<>();
        // Here the signed-in user's own id goes under "id", unlike PersonalModel, where "id" is
        // the user being looked up.
        content.put("id",instance.getUserId());
        content.put("usertoken",instance.getUserToken());
        content.put("page",String.valueOf(page));
        // A screenSex of "0" sends no sex field. Any other value is sent as is, so after a login
        // with sex 1 the filter is "2".
        if (!instance.getScreenSex().equals("0")){
            content.put("sex",instance.getScreenSex());
        }
        Map<String ,Map<String,String>> request = new HashMap<>();
        request.put("common",common);
        request.put("content",content);
        Map<String,Map<String ,Map<String,String>>> body = new HashMap<>();
        body.put("request",request);
        JSONObject json = new JSONObject(body);

        HttpUtils.getInstance().post(json, "hotpeople", new AllCallback<RecommendEntity>(RecommendEntity.class) {


            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(RecommendEntity recommendEntity) {
                if (recommendEntity.getResponse().getInfo().getCode() == 100000){
                    back.success(recommendEntity);
                } else {
                    back.fail();
                }
            }
        });




    }

    @Override
    public void getBanner(final HttpDataBack<BannerEntry> back) {
        Map<String, String> map= new HashMap<>();
        map.put("userid",instance.getUserId());
        map.put("usertoken",instance.getUserToken());
        map.put("type","5");

        // Unlike recommend, this envelope comes from JsonDataUtils.toJson with the action name.
        JSONObject json = JsonDataUtils.toJson("getproduct",map);
        HttpUtils.getInstance().post(json, "getproduct", new AllCallback<BannerEntry>(BannerEntry.class) {


            @Override
            public void onError(Call call, Exception e) {
                back.fail();
            }

            @Override
            public void onResponse(BannerEntry bannerEntry) {
                // A parsed reply with any other code becomes fail, the same as a transport error.
                if (bannerEntry.getResponse().getInfo().getCode() == 100000){
                    back.success(bannerEntry);
                } else {
                    back.fail();
                }
            }
        });


    }
}
