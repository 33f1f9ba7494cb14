/*
 * Status block nested in several replies; only code is exposed, through getCode.
 */
package com.calriro.knowshow.entity;

public class InfoBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
