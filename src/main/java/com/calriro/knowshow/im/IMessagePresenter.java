/*
 * Contract for a presenter that starts loading conversations with an HttpDataBack callback.
 */
package com.calriro.knowshow.im;

import com.calriro.knowshow.Interface.HttpDataBack;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IMessagePresenter {
    void start(HttpDataBack<List<Conversation>> hdb);
}
