/*
 * Contract for a user profile screen: a report dialog, a profile load and sending an action.
 */
package com.calriro.knowshow.presenter.Personal;

import android.content.Context;

import java.util.Map;

public interface IPersonalPresenter {

    void showDialog(Context context, String userId);

    void getData(String userId);

    void sendOutData(String action, Map<String, String> map);
}
