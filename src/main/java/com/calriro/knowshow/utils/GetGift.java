/*
 * Maps a gift price to its icon, display name and price text, and builds the full catalogue of six
 * gifts in ascending price order. getGift writes into one shared static entry and returns it, so
 * every call returns the same object and overwrites the fields that earlier callers still hold.
 * getGiftList builds fresh entries on each call. Both methods carry the same six price, icon and
 * name sets, so a change to one must be made in the other as well.
 */
package com.calriro.knowshow.utils;

import com.calriro.knowshow.R;
import com.calriro.knowshow.entity.ChooseGiftEntry;

import java.util.ArrayList;
import java.util.List;

public class GetGift {
    /**
     * The single mutable instance that every getGift call fills in and returns.
     */
    private static ChooseGiftEntry chooseGiftEntry = new ChooseGiftEntry();

    public static ChooseGiftEntry getGift(int price) {

        // Only the exact prices 50, 100, 150, 200, 300 and 500 match. Any other value, for example
        // 75 or 0, falls through to default and yields the 50 gift.
        switch (price) {
            case 50:
                chooseGiftEntry.setGift(R.mipmap.lollipop);
                chooseGiftEntry.setName("棒棒糖");
                chooseGiftEntry.setPice("50");
                break;
            case 100:
                chooseGiftEntry.setGift(R.mipmap.donuts);
                chooseGiftEntry.setName("甜到心里");
                chooseGiftEntry.setPice("100");
                break;
            case 150:
                chooseGiftEntry.setGift(R.mipmap.beautiful);
                chooseGiftEntry.setName("美美哒");
                chooseGiftEntry.setPice("150");
                break;
            case 200:
                chooseGiftEntry.setGift(R.mipmap.flame);
                chooseGiftEntry.setName("热情似火");
                chooseGiftEntry.setPice("200");
                break;
            case 300:
                chooseGiftEntry.setGift(R.mipmap.kiss);
                chooseGiftEntry.setName("吻晕你");
                chooseGiftEntry.setPice("300");
                break;
            case 500:
                chooseGiftEntry.setGift(R.mipmap.balloon);
                chooseGiftEntry.setName("告白气球");
                chooseGiftEntry.setPice("500");
                break;
            default:
                chooseGiftEntry.setGift(R.mipmap.lollipop);
                chooseGiftEntry.setName("棒棒糖");
                chooseGiftEntry.setPice("50");
                break;


        }


        return chooseGiftEntry;
    }

    /**
     * Returns a new list on each call, so a caller may modify it without affecting other callers.
     */
    public static List<ChooseGiftEntry> getGiftList() {
        List<ChooseGiftEntry> list = new ArrayList<>();

        ChooseGiftEntry entry1 = new ChooseGiftEntry();
        entry1.setGift(R.mipmap.lollipop);
        entry1.setName("棒棒糖");
        entry1.setPice("50");

        ChooseGiftEntry entry2 = new ChooseGiftEntry();
        entry2.setGift(R.mipmap.donuts);
        entry2.setName("甜到心里");
        entry2.setPice("100");

        ChooseGiftEntry entry3 = new ChooseGiftEntry();
        entry3.setGift(R.mipmap.beautiful);
        entry3.setName("美美哒");
        entry3.setPice("150");

        ChooseGiftEntry entry4 = new ChooseGiftEntry();
        entry4.setGift(R.mipmap.flame);
        entry4.setName("热情似火");
        entry4.setPice("200");

        ChooseGiftEntry entry5 = new ChooseGiftEntry();
        entry5.setGift(R.mipmap.kiss);
        entry5.setName("吻晕你");
        entry5.setPice("300");

        ChooseGiftEntry entry6 = new ChooseGiftEntry();
        entry6.setGift(R.mipmap.balloon);
        entry6.setName("告白气球");
        entry6.setPice("500");

        // Insertion order sets list order, which is ascending by price.
        list.add(entry1);
        list.add(entry2);
        list.add(entry3);
        list.add(entry4);
        list.add(entry5);
        list.add(entry6);
        return list;
    }
}
