package com.calriro.knowshow.presenter.perfect;

import android.content.Context;

/**
 * Contract for the profile-completion screen: submit name and number, and fetch time data.
 */
public interface ILPerfectPresenter {
    void Perfect(String name, String num);
    void time(Context context);
}
