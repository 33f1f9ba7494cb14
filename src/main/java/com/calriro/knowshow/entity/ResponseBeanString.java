/*
 * Response carrying only an info block; toString prints just that, labelled ResponseBean.
 */
package com.calriro.knowshow.entity;

public class ResponseBeanString extends BaseData {

    public InfoBean info;




    @Override
    public String toString() {
        return "ResponseBean{" +
                "info=" + info +
                '}';
    }
}
