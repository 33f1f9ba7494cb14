/*
 * Presenter contract for requesting payment orders and the current user's data.
 */
package com.calriro.knowshow.presenter.BasicsMember;

import java.util.Map;

public interface IBasicsMemberPresenter {
     void getOder(Map<String, String> map);
     void getUserData();
     void getWeChatInfo(Map<String, String> map);
}
