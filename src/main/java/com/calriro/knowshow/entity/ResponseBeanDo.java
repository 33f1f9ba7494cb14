/*
 * Like ResponseBean but with a single int content, default 0; the inherited response field is not
 * printed.
 */
package com.calriro.knowshow.entity;

public class ResponseBeanDo<T> extends BaseData {

    public InfoBean info;

    public int content;


    @Override
    public String toString() {
        return "ResponseBean{" +
                "info=" + info +
                ", content=" + content +
                '}';
    }
}
