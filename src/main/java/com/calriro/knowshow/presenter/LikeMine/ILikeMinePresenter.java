package com.calriro.knowshow.presenter.LikeMine;

import java.util.Map;

public interface ILikeMinePresenter {
    /**
     * The token is passed to the model as an int.
     */
    void getLikeMine(int token);

    void getOder(Map<String, String> map);

    void getData();

    void getWeChatInfo(Map<String, String> map);

}
