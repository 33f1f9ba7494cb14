/*
 * IMessageModel implementation that MessagePresenter uses for the conversation-list request.
 */
package com.calriro.knowshow.im;

import com.calriro.knowshow.Interface.HttpDataBack;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class MessageModel implements IMessageModel {

    @Override
    public void start(HttpDataBack<List<Conversation>> hdb) {


    }
}
