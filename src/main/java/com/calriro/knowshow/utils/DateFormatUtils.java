package com.calriro.knowshow.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an expiry time as the server sends it ("yyyy-MM-dd HH:mm:ss").
 */
public class DateFormatUtils {

    /**
     * @return true while the time is still in the future (not expired)
     */
    public boolean compare(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        return date.after(new Date());
    }
}
