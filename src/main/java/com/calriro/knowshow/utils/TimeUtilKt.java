/*
 * Static helpers that turn seconds or milliseconds into display strings, Dates and simple yes/no
 * checks. Several methods treat their input as seconds counted from 2017-01-01 00:00:00 in the
 * device time zone, plus eight hours. The relative formatters work differently. They compare a
 * Date with the current clock through isThisYear, isToday, isYestYesterday, isThisWeek and
 * minutesAgo, checking in that order. The first check that matches decides the output.
 */
package com.calriro.knowshow.utils;

import android.content.Context;

import com.calriro.knowshow.R;
import com.calriro.knowshow.appmanager.MyApplication;
import com.heytap.mcssdk.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeUtilKt {

    /**
     * @param timestamp 相比2017-01-01的秒数
     * @return 返回日期格式: 01-20-2017 21:20:45
     */
    public static String getData(long timestamp) {
        Calendar start = new GregorianCalendar();
        // Calendar.set leaves the millisecond field at its current value, so the sub-second part
        // of the base varies between calls. Only whole seconds are printed.
        start.set(2017, 0, 1, 0, 0, 0);
        Calendar realDate = new GregorianCalendar();
        // Example: timestamp 86400 is one day. Adding eight hours gives 2017-01-02 08:00:00,
        // printed as "01-02-2017 08:00:00". The multiplication is in long, so large second counts
        // do not overflow int.
        realDate.setTimeInMillis(start.getTimeInMillis() + timestamp * 1000 + (8 * 60 * 60 * 1000));
        int year = realDate.get(Calendar.YEAR);
        int month = realDate.get(Calendar.MONTH);
        int day = realDate.get(Calendar.DATE);
        int hour = realDate.get(Calendar.HOUR_OF_DAY);
        int minute = realDate.get(Calendar.MINUTE);
        int second = realDate.get(Calendar.SECOND);
        String days = day + "";
        String months = (month + 1) + "";
        String hours = hour + "";
        String minutes = minute + "";
        String seconds = second + "";
        // Each field is left-padded to two digits. Year is printed as is.
        if (day < 10) {
            days = "0" + day;
        }
        if ((month + 1) < 10) {
            months = "0" + (month + 1);
        }
        if (minute < 10) {
            minutes = "0" + minute;
        }
        if (hour < 10) {
            hours = "0" + hour;
        }
        if (second < 10) {
            seconds = "0" + second;
        }
        return months + "-" + days + "-" + year + " " + hours + ":" + minutes + ":" + seconds;
    }

    /**
     * @param timestamp 相比2017-01-01的秒数
     * @return 返回日期格式: January20,2017 21:40
     */
    public static String getCharacterData(long timestamp) {
        Calendar start = new GregorianCalendar();
        start.set(2017, 0, 1, 0, 0, 0);
        Calendar realDate = new GregorianCalendar();
        // The same base and eight-hour offset as getData. The numeric month is then swapped for an
        // English name.
        realDate.setTimeInMillis(start.getTimeInMillis() + timestamp * 1000 + (8 * 60 * 60 * 1000));
        int year = realDate.get(Calendar.YEAR);
        int month = realDate.get(Calendar.MONTH);
        int day = realDate.get(Calendar.DATE);
        int hour = realDate.get(Calendar.HOUR_OF_DAY);
        int minute = realDate.get(Calendar.MINUTE);
        String days = day + "";
        String hours = hour + "";
        String minutes = minute + "";
        if (day < 10) {
            days = "0" + day;
        }
        if (minute < 10) {
            minutes = "0" + minute;
        }
        if (hour < 10) {
            hours = "0" + hour;
        }
        // Calendar.MONTH is zero-based, hence month + 1. Example: index 0 becomes 1, which is
        // "January". Nothing separates the name from the day.
        return getMonthInCharacter(month + 1) + days + "," + year + " " + hours + ":" + minutes;
    }

    /**
     * @param timestamp 相比2017-01-01的秒数
     * @return 返回日期格式: 2017-01-20 21:20:45
     */
    public static String getDataMy(long timestamp) {
        Calendar start = new GregorianCalendar();
        start.set(2017, 0, 1, 0, 0, 0);
        Calendar realDate = new GregorianCalendar();
        // The same computation as getData, with fields ordered year-month-day.
        realDate.setTimeInMillis(start.getTimeInMillis() + timestamp * 1000 + (8 * 60 * 60 * 1000));
        int year = realDate.get(Calendar.YEAR);
        int month = realDate.get(Calendar.MONTH);
        int day = realDate.get(Calendar.DATE);
        int hour = realDate.get(Calendar.HOUR_OF_DAY);
        int minute = realDate.get(Calendar.MINUTE);
        int second = realDate.get(Calendar.SECOND);
        String days = day + "";
        String months = (month + 1) + "";
        String hours = hour + "";
        String minutes = minute + "";
        String seconds = second + "";
        if (day < 10) {
            days = "0" + day;
        }
        if ((month + 1) < 10) {
            months = "0" + (month + 1);
        }
        if (minute < 10) {
            minutes = "0" + minute;
        }
        if (hour < 10) {
            hours = "0" + hour;
        }
        if (second < 10) {
            seconds = "0" + second;
        }
        return year + "-" + months + "-" + days + " " + hours + ":" + minutes + ":" + seconds;
    }

    /**
     * 返回时分 2hours 10min
     *
     * @param time 秒数
     */
    public static String getTime(long time, Context context) {
        // A leftover part-minute is rounded up. Example: 3661 s gives hour 1 and min 1, the
        // remainder 1 bumps min to 2, and the result is "01" + hours + "02" + min. With 3599 s,
        // hour is 0 and min becomes 60.
        long hour = time / 3600;
        long min = time % 3600 / 60;
        if (time % 60 > 0) {
            min = min + 1;
        }
        String hours = hour + "";
        if (hour < 10) {
            hours = "0" + hour;
        }
        String minutes = min + "";
        if (min < 10) {
            minutes = "0" + min;
        }
        String s = hours + context.getString(R.string.hours) + minutes + context.getString(R.string.min);
        // When there are no whole hours, only the minutes part is returned.
        if (hour == 0) {
            s = minutes + context.getString(R.string.min);
        }
        return s;
    }

    /**
     * 返回时分 2hours 10min
     *
     * @param time 秒数
     */
    public static String getTime(long time) {
        // There is no zero-padding here, and units come from different string resources, looked up
        // through MyApplication.getContext().
        long hour = time / 3600;
        long min = time % 3600 / 60;
        long seconds = time % 60;
        if (seconds > 0) {
            min = min + 1;
        }
        String hours = hour + "";
        String minutes = min + "";
        String s = hours + MyApplication.getContext().getString(R.string.Hours) + minutes + MyApplication.getContext().getString(R.string.Min);
        if (hour == 0) {
            s = minutes +  MyApplication.getContext().getString(R.string.Min);
        }
        // min is 0 only when time is a whole number of hours, including 0, since any leftover
        // second adds a minute. Only a time of 0 gives the seconds count, 0, followed by " Second".
        if(hour==0 && min==0){
            s = seconds + " Second";
        }
        return s;
    }

    /**
     * Checks are nested: first the year, then today, then yesterday. Anything else this year gets
     * "MM-dd HH:mm", and other years get the full date.
     */
    public static String DateformatTime(Date d, Context context) {
        long timeStamp = d.getTime();

        if (isThisYear(d)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            if (isToday(d)) {
                // A future timestamp gives a negative count, which falls into the under-1 branch
                // and shows just_now.
                int min = minutesAgo(timeStamp);
                if (min < 10) {
                    if (min < 1) {
                        return context.getString(R.string.just_now);
                    }
                    if (min == 1) {
                        return min + context.getString(R.string.minute_ago);
                    }
                    return min + context.getString(R.string.minutes_ago);
                }
                // From 10 minutes on, today's times show as clock time in the default locale.
                return sdf.format(d);
            }
            if (isYestYesterday(d)) {
                return context.getString(R.string.yesterday) + sdf.format(d);
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(d);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
        }
    }

    /**
     * timestamp is milliseconds as a decimal string. Non-numeric text makes Long.parseLong throw
     * NumberFormatException. Compared with DateformatTime, the "ago" window is 60 minutes and a
     * weekday step is added.
     */
    public static String LongFormatTime(String timestamp) {
        Date d = new Date();
        d.setTime(Long.parseLong(timestamp));
        if (isThisYear(d)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (isToday(d)) {
                int min = minutesAgo(Long.parseLong(timestamp));
                if (min < 60) {
                    // Both 0 and 1 minute, and any future time, return the fixed "just now" text.
                    if (min <= 1) {
                        return "刚刚";
                    }
                    return min + "分钟前";
                }
                return sdf.format(d);
            }
            if (isYestYesterday(d)) {
                return "昨天 " + sdf.format(d);
            }
            // Reached only for dates this year that are neither today nor yesterday.
            if (isThisWeek(d)) {
                String weekday = null;
                // Date.getDay is 0 for Sunday through 6 for Saturday. Each value maps to a fixed
                // Chinese weekday label.
                if (d.getDay() == 1) {
                    weekday = "周一";
                }
                if (d.getDay() == 2) {
                    weekday = "周二";
                }
                if (d.getDay() == 3) {
                    weekday = "周三";
                }
                if (d.getDay() == 4) {
                    weekday = "周四";
                }
                if (d.getDay() == 5) {
                    weekday = "周五";
                }
                if (d.getDay() == 6) {
                    weekday = "周六";
                }
                if (d.getDay() == 0) {
                    weekday = "周日";
                }
                return weekday + " " + sdf.format(d);
            }
            return new SimpleDateFormat("MM-dd HH:mm").format(d);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
        }
    }

    public static int minutesAgo(long timestamp) {
        // Integer division truncates toward zero, so 119 s ago is 1 minute. The int cast limits
        // the range to about 4000 years.
        return (int) ((System.currentTimeMillis() - timestamp) / (1000 * 60));
    }

    public static boolean isToday(Date date) {

        Date dateNow = new Date();
        // The deprecated Date getters work in the default time zone. getYear is the year minus
        // 1900, which is enough for equality checks.
        return date.getYear() == dateNow.getYear() && date.getMonth() == dateNow.getMonth() && date.getDate() == dateNow.getDate();
    }

    public static boolean isYestYesterday(Date date) {

        Date dateNow = new Date();
        // Matches only when the day-of-month is one less in the same month and year. On the 1st of
        // a month no date matches, because the previous day lies in another month.
        return date.getYear() == dateNow.getYear() && date.getMonth() == dateNow.getMonth() && date.getDate() + 1 == dateNow.getDate();
    }

    public static boolean isThisWeek(Date date) {

        Date dateNow = new Date();
        // The getDay condition reduces to date.getDay() > 0, which rejects Sundays. The date must
        // also be 1 to 6 days earlier in the same month. Example: now Wednesday (3) the 15th and
        // date Monday (1) the 13th gives 2 < 3 and a gap of 2, so the result is true. Sunday the
        // 12th gives 3 < 3, which is false.
        return date.getYear() == dateNow.getYear() && date.getMonth() == dateNow.getMonth() && dateNow.getDay() - date.getDay() < dateNow.getDay() && dateNow.getDate() - date.getDate() > 0 && dateNow.getDate() - date.getDate() < 7;
    }

    public static boolean isThisYear(Date date) {
        Date dateNow = new Date();
        return date.getYear() == dateNow.getYear();

    }

    /**
     * 时间戳是否是今天0点到23：59：59秒之间
     *
     * @param timeStamp
     * @return
     */
    public static boolean isTodayInTimeStapFromZero(long timeStamp) {

        Calendar todayStart = Calendar.getInstance();
        // This is the start of today in the default zone. The milliseconds from getInstance are
        // kept.
        todayStart.set(todayStart.get(Calendar.YEAR), todayStart.get(Calendar.MONTH), todayStart.get(Calendar.DATE), 0, 0, 0);
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(todayStart.get(Calendar.YEAR), todayStart.get(Calendar.MONTH), todayStart.get(Calendar.DATE), 23, 59, 59);
        Date d = new Date();
        d.setTime(timeStamp);
        // Both comparisons are strict, so times equal to either boundary count as outside today.
        return d.after(todayStart.getTime()) && d.before(todayEnd.getTime());
    }

    //是否在一小时内
    public static boolean isInHour(long timestamp) {
        return isInHour(timestamp, System.currentTimeMillis());
    }

    //是否在一小时内
    public static boolean isInHour(long start, long end) {
        // The absolute difference means a time up to an hour in the future also counts. Exactly
        // one hour returns true.
        long difference = Math.abs(end - start);
        if (difference > 60 * 60 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * 拆开时间
     * (false 返回不带0的, true 返回补0的)
     */
    public static Map<String, String> splitTimeByTime(long time, boolean flag) {
        Map<String, String> timeMap = new HashMap<>();
        // Hours are not wrapped at 24. Example: 3725 s gives 1, 2, 5, or "01", "02", "05" when
        // flag is true.
        int hour = (int) (time / 3600);
        int minute = (int) (time % 3600 / 60);
        int second = (int) (time % 60);
        String hourStr = hour + "";
        String minuteStr = minute + "";
        String secondStr = second + "";
        if (flag) {
            if (hour < 10) {
                hourStr = "0" + hour;
            }

            if (minute < 10) {
                minuteStr = "0" + minute;
            }

            if (second < 10) {
                secondStr = "0" + second;
            }
        }
        // The keys are "hour", "minutes" and "second", and callers must use exactly these.
        timeMap.put("hour", hourStr);
        timeMap.put("minutes", minuteStr);
        timeMap.put("second", secondStr);

        return timeMap;
    }

    /**
     * 拆开时间戳
     */
    public static Map<String, String> splitTimeByTimeStamp(long time, boolean flag) {
        // Milliseconds are truncated to whole seconds before splitting.
        return splitTimeByTime(time / 1000, flag);
    }


    public static String getTimeStr(int progress) {
        String timeStr;
        //得到秒
        int second = progress % 60;
        //得到小时
        int hour = progress / 3600;
        //得到分
        int minute = (progress - hour * 3600) / 60;
        //将second minute hour转换成String类型 满足格式要求
        String secondStr = "";
        String minuteStr = "";
        String hourStr = "";


        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        // Hours are dropped when zero. Example: 125 gives "02:05", and 3725 gives "01:02:05".
        if (hour == 0)
            timeStr = minuteStr + ":" + secondStr;
        else
            timeStr = hourStr + ":" + minuteStr + ":" + secondStr;

        return timeStr;
    }

    public static Date getActualTime(long timestamp) {
        Calendar start = new GregorianCalendar();
        start.set(2017, 0, 1, 0, 0, 0);
        Calendar realDate = new GregorianCalendar();
        // The same seconds-from-2017 conversion as getData, returned as a Date instead of text.
        realDate.setTimeInMillis(start.getTimeInMillis() + timestamp * 1000 + (8 * 60 * 60 * 1000));
        return realDate.getTime();
    }

    /**
     * @param value   时间
     * @param pattern 自定义的时间格式
     * @return
     */
    public static String formatTime(Date value, String pattern) {
        // The pattern uses the default locale. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(value);
    }

    /**
     * @param millis  时间戳
     * @param pattern 自定义的时间格式
     * @return
     */
    public static String formatTime(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }


    /**
     * A begin of true gives the same day at 00:00:00, and false gives 23:59:59. In both cases the
     * current millisecond field is kept. A null Boolean throws NullPointerException when unboxed.
     */
    public static Date dateToStringBeginOrEnd(Date date, Boolean begin) {
        Date result = null;
        Calendar cal = Calendar.getInstance();
        if (begin) {
            cal.setTime(date);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            result = cal.getTime();

        } else {
            Calendar currCal = Calendar.getInstance();
            currCal.setTime(date);
            cal.set(currCal.get(Calendar.YEAR), currCal.get(Calendar.MONTH), currCal.get(Calendar.DATE), 23, 59, 59);
            result = cal.getTime();
        }
        return result;
    }

    /**
     * Expects 1 to 12. Any other value gives an empty string.
     */
    private static String getMonthInCharacter(int month) {
        switch (month) {
            case 1:
                return "January";
            case 2:
                return "February";
            case 3:
                return "March";
            case 4:
                return "April";
            case 5:
                return "May";
            case 6:
                return "June";
            case 7:
                return "July";
            case 8:
                return "August";
            case 9:
                return "September";
            case 10:
                return "October";
            case 11:
                return "November";
            case 12:
                return "December";

            default:
                return "";
        }
    }

    /**
     * 1天是24小时
     * 这里返回 向上取整 使用 Math.ceil();
     *
     * @param date
     * @return
     */
    public static int getTimeOffsetNow(Date date) {
        LogUtil.i("TimeUtil", "getTimeOffsetNow = " + date);
        // The date is moved to 23:59:59 of its own day before measuring.
        date = dateToStringBeginOrEnd(date, false);
        // The elapsed time in days is rounded up. Example: a date from yesterday, measured at
        // 10:00 today, is about 0.42 days, which gives 1. A date from today gives a negative
        // fraction, which rounds to 0.
        return (int) Math.ceil((System.currentTimeMillis() - date.getTime()) * 1.0 / (24 * 60 * 60 * 1000));
    }
}
