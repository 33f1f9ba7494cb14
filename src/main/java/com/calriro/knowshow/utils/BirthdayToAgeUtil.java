/*
 * Parses the birthday with the default locale and returns "0" when it cannot be parsed; otherwise
 * takes the year difference, lowers it by one while this year's birthday is still ahead, and never
 * goes below zero.
 */
package com.calriro.knowshow.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Works out the age in whole years from a birthday "yyyy-MM-dd".
 */
public class BirthdayToAgeUtil {

    public static String BirthdayToAge(String birthday) {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
        } catch (ParseException e) {
            return "0";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A June birthday checked in May gives the year difference minus one; the birthday itself
        // counts as reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }
}
