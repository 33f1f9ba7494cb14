/*
 * Holds a user id with a getter and setter, plus one static, shared ImEntity reference.
 */
package com.calriro.knowshow.entity;

public class ImEntity {
    String userId;        //用户Id


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public static ImEntity imEntity;



}
