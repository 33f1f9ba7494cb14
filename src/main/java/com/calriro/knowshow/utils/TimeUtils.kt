package com.calriro.knowshow.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss"): the membership expiry check behind the
 * VIP and privilege badges, and the display text of a post's time.
 */
object TimeUtils {

    /**
     * True (badge hidden) when the flag is not 1 or the expiry time has passed; a flag of 1 with
     * no expiry time counts as valid.
     */
    @JvmStatic
    fun isExpired(efftime: String?, flag: Int?): Boolean {
        if (flag != 1) return true
        val date = parse(efftime) ?: return false
        return !date.after(Date())
    }

    /**
     * "刚刚", "n分钟前", "昨天 HH:mm" and so on, through TimeUtilKt.LongFormatTime.
     */
    @JvmStatic
    fun getDataStr(time: String?): String {
        if (time.isNullOrBlank()) return ""
        val date = parse(time) ?: return time
        return TimeUtilKt.LongFormatTime(date.time.toString())
    }

    private fun parse(time: String?): Date? {
        if (time.isNullOrBlank()) return null
        if (time.all { it.isDigit() }) {
            val value = time.toLong()
            return Date(if (time.length <= 10) value * 1000 else value)
        }
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.getDefault()).parse(time)
            } catch (e: Exception) {
            }
        }
        return null
    }
}
