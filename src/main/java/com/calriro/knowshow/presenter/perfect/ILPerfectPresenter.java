package com.calriro.knowshow.presenter.perfect;

import android.content.Context;

/**
 * Contract for the profile-completion screen: submit nickname and signature, and pick a date.
 */
public interface ILPerfectPresenter {
    void Perfect(String name, String signature);
    void time(Context context);
}
