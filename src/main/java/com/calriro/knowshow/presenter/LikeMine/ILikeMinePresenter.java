package com.calriro.knowshow.presenter.LikeMine;

import java.util.Map;

public interface ILikeMinePresenter {
    /**
     * Loads one page of the users who like the current user.
     */
    void getLikeMine(int page);

    void getOder(Map<String, String> map);

    void getData();

    void getWeChatInfo(Map<String, String> map);

}
