/*
 * Presenter for the member screen, tying three model requests to view callbacks: creating an order
 * from a parameter map, with the reply going to aliPayOderInfo; loading the current user's data
 * into getUserData; and fetching WeChat order details into WeChatOderInfo. Each method captures
 * the bound view at call time and lets the model's callback deliver the typed entity. A WeChat
 * failure is passed on through Fail.
 */
package com.calriro.knowshow.presenter.HonorableMember;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.model.HonorableMember.HonorableMemberModel;
import com.calriro.knowshow.view.HonorableMemberView;

import java.util.Map;

public class HonorableMemberPresenter extends BaseMvpPresenter<HonorableMemberView> implements IHonorableMemberPresenter {
    HonorableMemberModel model;

    public HonorableMemberPresenter(HonorableMemberModel model) {
        this.model = model;
    }

    /**
     * The map goes to the model as given; its keys are whatever the model's order request reads.
     */
    @Override
    public void getOder(Map<String, String> map) {
        final HonorableMemberView mvpView = getMvpView();
        model.getOder(map, new HttpDataBack<OderEntity>() {
            @Override
            public void success(OderEntity result) {
                mvpView.aliPayOderInfo(result);

            }

            @Override
            public void fail() {

            }

        });
    }

    @Override
    public void getUserData() {
        final HonorableMemberView mvpView = getMvpView();
        model.getUserData(new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity result) {
                mvpView.getUserData(result);

            }

            @Override
            public void fail() {

            }

        });
    }


    /**
     * Follows the same map-in, entity-out pattern as getOder.
     */
    @Override
    public void getWeChatInfo(Map<String, String> map) {
        final HonorableMemberView mvpView = getMvpView();
        model.getWeChatInfo(map, new HttpDataBack<WeChatEntity>() {
            @Override
            public void success(WeChatEntity result) {
                mvpView.WeChatOderInfo(result);
            }

            @Override
            public void fail() {
                mvpView.Fail();
            }
        });
    }
}
