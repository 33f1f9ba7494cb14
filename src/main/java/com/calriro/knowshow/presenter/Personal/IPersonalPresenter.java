package com.calriro.knowshow.presenter.Personal;

import android.content.Context;

import java.util.Map;

/**
 * Contract for a personal page: report dialog, profile load and sending data.
 */
public interface IPersonalPresenter {

    void showDialog(Context context, String s);

    void getData(String user_id);

    void sendOutData(String s, Map<String, String> map);
}
