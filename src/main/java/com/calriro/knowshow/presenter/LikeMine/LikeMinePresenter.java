/*
 * Presenter for the screen of users who like the current user, which also handles membership
 * payment. It sends four requests through the held model: one page of likers, an order from a
 * parameter map, the user's own data, and WeChat order details. Each typed reply goes to a
 * matching view method. Every failure funnels into the single fail callback, so the view gets no
 * hint of which request failed.
 */
package com.calriro.knowshow.presenter.LikeMine;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.LikeMineEntity;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.model.LikeMine.LikeMineModel;
import com.calriro.knowshow.view.LikeMineView;

import java.util.Map;

/**
 * 功能:我的喜欢—m
 *
 */

public class LikeMinePresenter extends BaseMvpPresenter<LikeMineView> implements ILikeMinePresenter {
    LikeMineModel mineModel;

    public LikeMinePresenter(LikeMineModel mineModel) {
        this.mineModel = mineModel;
    }

    @Override
    public void getLikeMine(int page) {
        // Each method reads the bound view at call time into a final local, which the anonymous
        // callback needs in order to capture it.
        final LikeMineView mvpView = getMvpView();
        mineModel.getLikeMine(page, new HttpDataBack<LikeMineEntity>() {
            @Override
            public void success(LikeMineEntity result) {
                mvpView.showResult(result);
            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });
    }

    /**
     * An order reply goes to aliPayOderInfo and a WeChat reply goes to WeChatOderInfo, so the two
     * payment paths stay apart in the view.
     */
    @Override
    public void getOder(Map<String, String> map) {
        final LikeMineView mvpView = getMvpView();
        mineModel.getOder(map, new HttpDataBack<OderEntity>() {
            @Override
            public void success(OderEntity result) {
                mvpView.aliPayOderInfo(result);

            }

            @Override
            public void fail() {
                mvpView.fail();
            }

        });

    }

    @Override
    public void getData() {
        final LikeMineView mvpView = getMvpView();
        // This takes no argument; the model supplies the user.
        mineModel.getData(new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity result) {
                mvpView.userInfo(result);
            }

            @Override
            public void fail() {
                mvpView.fail();
            }
        });
    }

    @Override
    public void getWeChatInfo(Map<String, String> map) {
        final LikeMineView mvpView = getMvpView();
        mineModel.getWeChatInfo(map, new HttpDataBack<WeChatEntity>() {
            @Override
            public void success(WeChatEntity result) {
                mvpView.WeChatOderInfo(result);

            }
            @Override
            public void fail() {
                mvpView.fail();

            }
        });
    }
}
