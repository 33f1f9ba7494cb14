/*
 * Declares a modify call whose outcome is reported through a Callkback.
 */
package com.calriro.knowshow.model.ModifyLogIn;

import com.calriro.knowshow.Interface.Callkback;

import java.util.Map;

public interface IModifyLogInModel {
    void modify(Map<String, String> map
            , Callkback callkback);
}
