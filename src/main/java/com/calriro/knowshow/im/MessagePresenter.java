/*
 * Presenter bound to a MessageVIew through BaseMvpPresenter. It keeps the MessageModel passed to
 * its constructor, and start calls the model's start with a callback of its own rather than the
 * one passed in.
 */
package com.calriro.knowshow.im;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class MessagePresenter extends BaseMvpPresenter<MessageVIew> implements IMessagePresenter {

    MessageModel messageModel;

    public MessagePresenter(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    @Override
    public void start(HttpDataBack<List<Conversation>> hdb) {
        messageModel.start(new HttpDataBack<List<Conversation>>() {
            @Override
            public void success(List<Conversation> data) {

            }

            @Override
            public void fail() {

            }
        });
    }
}
