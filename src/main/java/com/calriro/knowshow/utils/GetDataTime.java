/*
 * Returns the current time as a string of digits only, ordered year, month, day, 24-hour hour,
 * minute, second, and formatted with the default locale.
 */
package com.calriro.knowshow.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间
 **/
public class GetDataTime {
    public static String getTime(){
        Calendar calendar = new GregorianCalendar();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());


        return sdf.format(calendar.getTime());
    }
}
