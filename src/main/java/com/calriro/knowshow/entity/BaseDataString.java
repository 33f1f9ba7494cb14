/*
 * Serializable holder pairing an integer content value with a ResponseBeanString response;
 * toString prints both public fields.
 */
package com.calriro.knowshow.entity;

import java.io.Serializable;

public class BaseDataString implements Serializable {

    private static final long serialVersionUID = 1L;
    public int content;

    public ResponseBeanString response;

    @Override
    public String toString() {
        return "BaseDataString{" +
                "response=" + response +
                ", content=" + content +
                '}';
    }
}
