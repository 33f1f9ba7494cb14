/*
 * Callback that passes an io.rong.imlib Message together with two int values, part and type.
 */
package com.calriro.knowshow.Interface;

import io.rong.imlib.model.Message;

public interface messageCallBack  {
    void send(Message message,int part,int type);
}
