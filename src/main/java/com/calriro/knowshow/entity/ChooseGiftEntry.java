/*
 * A plain holder, with setters, for one gift choice: an int gift and a name, with pice kept as a
 * string, so nothing here checks it is a number.
 */
package com.calriro.knowshow.entity;

public class ChooseGiftEntry {
    private int gift;
    private String name;
    private String pice;

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPice() {
        return pice;
    }

    public void setPice(String pice) {
        this.pice = pice;
    }
}
