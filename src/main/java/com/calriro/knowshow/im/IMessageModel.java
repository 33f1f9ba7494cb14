/*
 * Contract for a model that loads conversations and reports them through HttpDataBack.
 */
package com.calriro.knowshow.im;

import com.calriro.knowshow.Interface.HttpDataBack;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IMessageModel {
    void start(HttpDataBack<List<Conversation>> hdb);
}
