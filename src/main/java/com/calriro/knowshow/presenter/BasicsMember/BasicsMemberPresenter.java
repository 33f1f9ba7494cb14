/*
 * Drives the membership screen. It asks BasicsMemberModel for an order through getproduct, for a
 * WeChat order, or for the current user's data, and hands each result to the matching
 * BasicsMemberView method. Both order requests share the view's Fail() on error, while a failed
 * user-data load reports nothing.
 */
package com.calriro.knowshow.presenter.BasicsMember;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.entity.OderEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.WeChatEntity;
import com.calriro.knowshow.model.BasicsMember.BasicsMemberModel;
import com.calriro.knowshow.view.BasicsMemberView;

import java.util.Map;

public class BasicsMemberPresenter extends BaseMvpPresenter<BasicsMemberView> implements IBasicsMemberPresenter {
    /**
     * Injected through the constructor, and all three requests use it.
     */
    BasicsMemberModel memberModel;

    public BasicsMemberPresenter(BasicsMemberModel memberModel){
        this.memberModel = memberModel;
    }

    @Override
    public void getOder(Map<String, String> map) {
        final BasicsMemberView mvpView = getMvpView();
        memberModel.getproduct(map, new HttpDataBack<OderEntity>() {
            @Override
            public void success(OderEntity entity) {
                mvpView.aliPayOderInfo(entity);
            }

            @Override
            public void fail() {
                // This failure hook is shared with getWeChatInfo, so the view cannot tell which
                // order request failed.
                mvpView.Fail();
            }
        });
    }

    @Override
    public void getUserData() {
        final BasicsMemberView mvpView = getMvpView();
        memberModel.getUserData(new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity entity) {
                mvpView.getUserData(entity);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getWeChatInfo(Map<String, String> map) {
        final BasicsMemberView mvpView = getMvpView();
        memberModel.getWeChatInfo(map, new HttpDataBack<WeChatEntity>() {
            @Override
            public void success(WeChatEntity entity) {
                // A successful WeChat order goes to WeChatOderInfo, and the caller's map is passed
                // to the model unchanged.
                mvpView.WeChatOderInfo(entity);
            }

            @Override
            public void fail() {
                mvpView.Fail();
            }
        });

    }
}
