/*
 * Response with an info block and a typed content list; toString leaves out the response field
 * inherited from BaseData.
 */
package com.calriro.knowshow.entity;

import java.util.List;

public class ResponseBean<T> extends BaseData {

    public InfoBean info;

    public List<T> content;


    @Override
    public String toString() {
        return "ResponseBean{" +
                "info=" + info +
                ", content=" + content +
                '}';
    }
}
