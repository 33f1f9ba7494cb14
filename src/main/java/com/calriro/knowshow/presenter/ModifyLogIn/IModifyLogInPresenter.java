/*
 * Contract for sending a map of edited fields to be saved.
 */
package com.calriro.knowshow.presenter.ModifyLogIn;

import java.util.Map;

/**
 * 功能:修改已经录入的
 *
 */

public interface IModifyLogInPresenter {
    void modify(Map<String, String> map);
}
