/*
 * Contract for ordering, loading user data and fetching WeChat order details.
 */
package com.calriro.knowshow.presenter.HonorableMember;

import java.util.Map;

public interface IHonorableMemberPresenter {
    void getOder(Map<String, String> map);

    void getUserData();

    void getWeChatInfo(Map<String, String> map);

}
