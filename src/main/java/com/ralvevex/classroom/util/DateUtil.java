/*
 * Formats a millisecond timestamp with one of four patterns, chosen by how close it lies to the
 * current time. The four cases are same day, same month, same year, and otherwise.
 */
package com.ralvevex.classroom.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{

    /**
     * Compares the year, then the month, then the day of month against now, using the deprecated
     * Date getters in the default time zone. Example: if now is 10 March and the stamp is 2 March
     * of the same year, year and month match but the day does not, so sameMonthFormat is used.
     */
    public static String getFormatDataString(long chatData, String sameDayFormat, String sameMonthFormat, String sameYearFormat, String defaultFormat)
    {
        Date date = new Date(chatData);
        Date currentDate = new Date(System.currentTimeMillis());
        if (date.getYear() == currentDate.getYear())
        {
            if (date.getMonth() == currentDate.getMonth())
            {
                if (date.getDate() == currentDate.getDate())
                {
                    // 当天时间格式
                    return getDate(date.getTime(), sameDayFormat);
                }
                else
                {
                    // 当月时间格式
                    return getDate(date.getTime(), sameMonthFormat);
                }
            }
            else
            {
                // 当年时间格式
                return getDate(date.getTime(), sameYearFormat);
            }
        }
        else
        {
            // 默认时间格式
            return getDate(date.getTime(), defaultFormat);
        }

    }

    /**
     * 根据给定的格式与时间(Long型),返回时间字符串。
     *
     * @param milSecond
     * @param pattern
     * @return 时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(long milSecond, String pattern)
    {
        // A new formatter on each call means no SimpleDateFormat is shared between threads. A
        // malformed pattern throws IllegalArgumentException.
        DateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milSecond);
        return format.format(calendar.getTime());
    }
}
