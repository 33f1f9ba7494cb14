/*
 * View contract for the message screen: it shows a conversation list or a short message.
 */
package com.calriro.knowshow.im;

import com.calriro.knowshow.base.BaseMvpView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface MessageVIew extends BaseMvpView {
    void showResult(List<Conversation> data);

    void showToast(String str);

}
