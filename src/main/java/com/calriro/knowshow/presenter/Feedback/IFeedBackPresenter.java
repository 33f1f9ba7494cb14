/*
 * Feedback screen actions: load titles and submit a parameter map.
 */
package com.calriro.knowshow.presenter.Feedback;

import java.util.Map;

public interface IFeedBackPresenter {
    void getData();

    void commit(Map<String,String> feedBackParam);
}
