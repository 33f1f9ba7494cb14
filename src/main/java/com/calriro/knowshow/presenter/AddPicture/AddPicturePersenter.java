/*
 * Uploads picture data by turning the given map into an "updateimages" JSON request, posting it
 * through HttpUtils and telling the attached view whether it succeeded or failed.
 */
package com.calriro.knowshow.presenter.AddPicture;

import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.view.AddPictureView;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddPicturePersenter extends BaseMvpPresenter<AddPictureView> implements IAddPicturePersenter {
    @Override
    public void up(Map<String, String> map) {
        // The view is fetched before the request, so both callbacks report to the view attached at
        // call time.
        final AddPictureView mvpView = getMvpView();
        JSONObject object = JsonDataUtils.toJson("updateimages", map);
        HttpUtils.getInstance().post(object, "updateimages", new AllCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                mvpView.fail();
            }

            @Override
            public void onResponse(String response) {
                // Any response body counts as success, and it is not parsed.
                mvpView.success();
            }
        });
    }
}
