/*
 * Holds an int id and a name, both set only through the constructor.
 */
package com.calriro.knowshow.entity;

public class SwipeBean {
    private int id;
    private String name;

    public SwipeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
