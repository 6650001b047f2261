/*
 * Converts timestamps written as decimal digits in yyyyMMddHHmmss or yyyyMMdd layout into display
 * strings, and measures gaps between times. Single fields are read by fixed substring offsets on
 * those digits, while parsing and formatting go through a SimpleDateFormat built on each call from
 * the pattern constants, using the default locale and time zone. The message-list and chat-list
 * methods share one path: timeSegment compares a timestamp with the current clock and returns a
 * MSG_TIME_TYPE code, and each caller picks a formatter for that code. Several formatters read
 * string resources through a passed Context or BaseApplication.sApplicationContext, which must be
 * set before they run.
 */
package io.vellenor.common.util;

import android.content.Context;

import io.vellenor.common.R;
import io.vellenor.common.app.BaseApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static final String FORMAT_LONG_DATE = "yyyy年MM月dd日";
    public static final String FORMAT_DASH_DATE = "yyyy-MM-dd";
    public static final String FORMAT_H_M_S = "HH:mm:ss";
    public static final String FORMAT_LONG_DATE_ONLY = "yyyyMMdd";
    public static final String FORMAT_LONG_TIME_ONLY = "yyyyMMddHHmmss";
    public static final String FORMAT_LONG_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_LONG_CHAT_TIME = "yyyy年MM月dd日 HH:mm:ss";
    public static final String FORMAT_HOUR_MIN = "HH:mm";
    public static final String FORMAT_LONG_TIME_2 = "yyyy-MM-dd HH:mm";

    public static final SimpleDateFormat sCommonSDF = new SimpleDateFormat(FORMAT_LONG_TIME_ONLY);

    // 聊天列表年龄段
    public static String getAgeArea(int bir_date) {
        // The bands compare yyyyMMdd integers directly, which works because fixed-width digits
        // sort in date order. Each band is half-open. Values below the 1960 lower bound, including
        // 0 and negatives, get the unknown-age label. Later decades are split into five-year
        // bands, and everything from 2000 on shares one label.
        if (bir_date >= 19600101 && bir_date < 19700101) {
            return "60后";
        }
        if (bir_date >= 19700101 && bir_date < 19800101) {
            return "70后";
        }
        if (bir_date >= 19800101 && bir_date < 19850101) {
            return "80后";
        }
        if (bir_date >= 19850101 && bir_date < 19900101) {
            return "85后";
        }
        if (bir_date >= 19900101 && bir_date < 19950101) {
            return "90后";
        }
        if (bir_date >= 19950101 && bir_date < 20000101) {
            return "95后";
        }
        if (bir_date >= 20000101) {
            return "00后";
        } else {
            return "未知年龄";
        }
    }

    /**
     * 从时间戳中获取年 (时间戳转化为yyyyMMddHHmmss格式)
     */
    public static String getYear(long timeStamp) {
        // Takes the first four decimal digits, so the value needs at least four digits or
        // substring throws StringIndexOutOfBoundsException. A negative value would put the minus
        // sign into the result.
        return String.valueOf(timeStamp).substring(0, 4);
    }
    public static String getYear(String timeStamp) {
        return timeStamp.substring(0, 4);
    }

    /**
     * 从时间戳中获取月
     */
    public static String getMonth(long timeStamp) {
        // Digits five and six hold the month in both the yyyyMMdd and the yyyyMMddHHmmss layout,
        // so the value needs at least six digits.
        return String.valueOf(timeStamp).substring(4, 6);
    }

    public static String getDay(long timeStamp) {
        return String.valueOf(timeStamp).substring(6, 8);
    }

    /**
     * 时间戳转换为Int型数据
     */
    public static int getIntYear(int timeStamp) {
        // An int can hold the eight-digit yyyyMMdd form but not the fourteen-digit yyyyMMddHHmmss
        // form, so these int variants apply to date-only values. The int widens to long for
        // getYear.
        return Integer.parseInt(getYear(timeStamp));
    }

    public static int getIntMonth(int timeStamp) {
        return Integer.parseInt(getMonth(timeStamp));
    }

    public static int getIntDay(int timeStamp) {
        return Integer.parseInt(getDay(timeStamp));
    }

    // 获取一个整型时间
    public static int getIntTime(int year, int month, int day) {
        // Builds the yyyyMMdd integer by zero-padding month and day to two digits, so month 3 and
        // day 7 become "03" and "07". The month is 1-based; timeSegment adds 1 to Calendar.MONTH
        // before calling.
        StringBuffer intTimeBuffer = new StringBuffer();
        intTimeBuffer.append(year);
        if (month < 10) {
            intTimeBuffer.append("0");
        }
        intTimeBuffer.append(month);
        if (day < 10) {
            intTimeBuffer.append("0");
        }
        intTimeBuffer.append(day);
        return Integer.parseInt(intTimeBuffer.toString());
    }

    // 获取一个yyyy-MM-dd格式的字符串时间
    public static String getStrTime(int year, int month, int day) {
        // Uses the same padding as getIntTime but with dashes between the parts, giving text in
        // FORMAT_DASH_DATE form.
        StringBuffer strTimeBuffer = new StringBuffer();
        strTimeBuffer.append(year);
        strTimeBuffer.append("-");
        if (month < 10) {
            strTimeBuffer.append("0");
        }
        strTimeBuffer.append(month);
        strTimeBuffer.append("-");
        if (day < 10) {
            strTimeBuffer.append("0");
        }
        strTimeBuffer.append(day);
        return strTimeBuffer.toString();
    }

    /**
     * 给定一个时间戳，计算出到当前年多少岁
     */
    public static int getHowOld(int timeStamp) {
        // Subtracts the leading four digits of a yyyyMMdd value from the current calendar year,
        // ignoring month and day. The result is a difference of calendar years, not an exact age.
        // Zero or negative input is returned unchanged.
        if (timeStamp > 0) {
            int year = getIntYear(timeStamp);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            return currentYear - year;
        } else {
            return timeStamp;
        }
    }

    /**
     * 计算两个时间差，返回的是的日期间隔
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @param sdate  时间格式
     * @return 相差的年、天、时、分、秒
     */
    public static Long[] dateDiff(String smdate, String bdate, String sdate) {
        // Parses both strings with the same pattern. day is the total number of whole days, not
        // the remainder after whole years, while hour, min and second are remainders within the
        // last day. A gap of 2 d 3 h 4 min 5 s gives {0, 2, 3, 4, 5}. If smdate is the later time,
        // every field is zero or negative, because Java division truncates toward zero. A
        // ParseException gives null.
        SimpleDateFormat sdf = new SimpleDateFormat(sdate);
        try {
            Date smd = sdf.parse(smdate);
            Date bd = sdf.parse(bdate);
            long diff = bd.getTime() - smd.getTime();
            // The 1000L keeps this product in long arithmetic. 1000*60*60*24*365 is
            // 31,536,000,000, which is larger than Integer.MAX_VALUE. The one-day product used
            // below, 86,400,000, fits in an int.
            long year = diff / (1000L * 60 * 60 * 24 * 365);
            long day = diff / (60 * 60 * 1000 * 24);
            long hour = (diff % ((1000 * 60 * 60 * 24))) / (60 * 60 * 1000);
            long min = ((diff % ((1000 * 60 * 60 * 24))) % (60 * 60 * 1000)) / (60 * 1000);
            long second = (((diff % ((1000 * 60 * 60 * 24))) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
            return new Long[] {
                    year, day, hour, min, second};
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These are the codes that timeSegment returns and that the list formatters switch on.
     */
    public static final int MSG_TIME_TYPE_TODAY = 0;
    public static final int MSG_TIME_TYPE_YESTERDAY = 1;
    public static final int MSG_TIME_TYPE_OVER_48H = 2;
    public static final int MSG_TIME_TYPE_OVER_WEEK = 3;
    public static final int MSG_TIME_TYPE_OVER_SYS = 4;

    /**
     * 获取显示在消息列表的时间.
     */
    public static String getMsgListTimeStr(Context context, long timeStamp, int pattern) {
        // Zero or negative timestamps return an empty string before any parsing.
        if (timeStamp < 1) {
            return "";
        }
        // 当前系统时间用于比较时差
        getCurrentTime(FORMAT_LONG_TIME_ONLY);
        String displayTime = "";
        // 判断消息的时间距离当前时间时差类型
        int distanceType = timeSegment(timeStamp);
        // The switch has no default, so a code without a case leaves displayTime as "". For
        // OVER_48H, getWeek appends the weekday character to the resource text.
        switch (distanceType) {
            case MSG_TIME_TYPE_TODAY:
                // 距离在当天,时间格式如:上午11:22
                displayTime = getTodayTimeStr(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_YESTERDAY:
                // 时间距离为1天,时间格式为：昨天
                displayTime = context.getString(R.string.msg_list_yesterday);
                break;

            case MSG_TIME_TYPE_OVER_48H:
                displayTime = getWeek(context.getString(R.string.msg_list_week), String.valueOf(timeStamp), FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_OVER_WEEK:
                // 距离大于一周,时间为yyyy年MM月dd日格式
                if (pattern == 1) {
                    displayTime = getFormatTime(timeStamp, FORMAT_LONG_DATE);
                } else {
                    displayTime = getFormatTime(timeStamp);
                }
                break;
        }
        return displayTime;
    }

    /**
     * 获取显示在消息列表的时间，超过一周时显示年月日.
     */
    public static String getMsgListTimeStr(Context context, long timeStamp) {
        if (timeStamp < 1) {
            return "";
        }
        String displayTime = "";
        // 判断消息的时间距离当前时间时差类型
        int distanceType = timeSegment(timeStamp);
        switch (distanceType) {
            case MSG_TIME_TYPE_TODAY:
                // 距离在当天,时间格式如:上午11:22
                displayTime = getTodayTimeStr(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_YESTERDAY:
                // 时间距离为1天,时间格式为：昨天
                displayTime = context.getString(R.string.msg_list_yesterday);
                break;

            case MSG_TIME_TYPE_OVER_48H:
                displayTime = getWeek(context.getString(R.string.msg_list_week), String.valueOf(timeStamp), FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_OVER_WEEK:
                // The second argument is the pattern used to parse the timestamp. The output is
                // always in FORMAT_LONG_DATE form.
                displayTime = getFormatTime(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;
        }
        return displayTime;
    }

    /**
     * Unlike the message-list variant, this appends the HH:mm clock time to the yesterday and
     * weekday labels. Times more than a week back get full seconds.
     */
    public static String getChatListTimeStr(Context context, long timeStamp) {
        if (timeStamp < 1) {
            return "";
        }
        String displayTime = "";
        // 判断消息的时间距离当前时间时差类型
        int distanceType = timeSegment(timeStamp);
        switch (distanceType) {
            case MSG_TIME_TYPE_TODAY:
                // 距离在当天,时间格式如:上午11:22
                displayTime = getTodayTimeStr(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_YESTERDAY:
                // 时间距离为1天,时间格式为：昨天
                displayTime = context.getString(R.string.msg_list_yesterday) + getTodayTimeStr(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_OVER_48H:
                displayTime = getWeek(context.getString(R.string.msg_list_week), String.valueOf(timeStamp), FORMAT_LONG_TIME_ONLY)
                        + getFormatTimeForChatMin(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;

            case MSG_TIME_TYPE_OVER_WEEK:
                // 距离大于一周,时间为yyyy年MM月dd日 HH:mm:ss格式
                displayTime = getFormatTimeForChat(timeStamp, FORMAT_LONG_TIME_ONLY);
                break;
        }
        return displayTime;
    }

    /**
     * 判断系统时间在是否在规定时间内
     *
     * @param startTimeStr 开始时间(HHmm)
     * @param endTimeStr   结束时间(HHmm)
     */
    public static boolean isInTime(int startTimeStr, int endTimeStr) {
        // 当前系统时间
        String systemCurrentTime = getCurrentTime(FORMAT_LONG_TIME_ONLY).substring(8, 12);
        // Characters 8 to 11 of yyyyMMddHHmmss are HHmm, so 09:05 parses to 905. Both bounds are
        // inclusive. When startTimeStr is greater than endTimeStr, as with a window that crosses
        // midnight, the result is always false.
        int currentTime = Integer.parseInt(systemCurrentTime);
        if (currentTime >= startTimeStr && currentTime <= endTimeStr) {
            return true;
        }
        return false;
    }

    // 当天的时间加上午/下午前缀
    private static String getTodayTimeStr(long timeStamp, String dateFormat) {
        // The HH:mm text is always parsed with FORMAT_LONG_TIME_ONLY, whatever dateFormat is. The
        // prefix is then chosen by minutes since midnight: 0 to 719 get the am resource, 720 to
        // 1079 get the pm resource, and 1080 onward get no prefix. For example, 14:30 gives 870
        // and therefore the pm prefix. If parsing fails, the unprefixed text is returned, which is
        // itself "" when its own parse failed.
        String time = getFormatTimeForChatMin(timeStamp, FORMAT_LONG_TIME_ONLY);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(String.valueOf(timeStamp)));
            int minuteAll = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            if (minuteAll >= 0 && minuteAll < 240) {
                time = BaseApplication.sApplicationContext.getString(R.string.msg_list_am) + time;
            } else if (minuteAll >= 240 && minuteAll < 540) {
                time = BaseApplication.sApplicationContext.getString(R.string.msg_list_am) + time;
            } else if (minuteAll >= 540 && minuteAll < 720) {
                time = BaseApplication.sApplicationContext.getString(R.string.msg_list_am) + time;
            } else if (minuteAll >= 720 && minuteAll < 1080) {
                time = BaseApplication.sApplicationContext.getString(R.string.msg_list_pm) + time;
            } else if (minuteAll >= 1080 && minuteAll < 1440) {
                time = time;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    // 根据时间戳计算出星期几的中文字符串
    private static String getWeek(String enconde, String timeStamp, String dateFormat) {
        // The weekday numeral is appended to the caller's prefix. Calendar counts SUNDAY as 1 and
        // SATURDAY as 7, so the value 1 maps to "天". On a ParseException, the prefix is returned
        // with nothing appended.
        String week = enconde;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(timeStamp));
            if (cal.get(Calendar.DAY_OF_WEEK) == 1) { // 1表示的是周日
                week += "天";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 2) { // 2表示的是周一
                week += "一";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 3) { // 3表示的是周二
                week += "二";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
                week += "三";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
                week += "四";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
                week += "五";
            }
            if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
                week += "六";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return week;
    }

    /**
     * 判断此时戳時間距離當前時間 的時差類型.
     */
    private static int timeSegment(long timeStamp) {
        // First checks for an exact match with yesterday's yyyyMMdd taken from Calendar, so a day
        // that crosses a month or year boundary is still classed as yesterday. Otherwise any
        // earlier year or month counts as over a week. Within the same month, with current day 10,
        // a send day of 2 gives 8 (OVER_WEEK), day 5 gives 5 (OVER_48H) and day 9 gives 1
        // (YESTERDAY). A day later than today gives a negative difference and falls through to
        // TODAY.
        String currentTime = getCurrentTime(FORMAT_LONG_TIME_ONLY);
        String currentYear = getYear(currentTime);
        String currentMonth = getMonth(currentTime);
        String currentDay = getDay(currentTime);
        String sendTimeYear = getYear(timeStamp);
        String sendTimeMonth = getMonth(timeStamp);
        String sendTimeDay = getDay(timeStamp);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1 before building the yyyyMMdd integer.
        if (getIntTime(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH))
                == Integer.parseInt(sendTimeYear + sendTimeMonth + sendTimeDay)) {
            return MSG_TIME_TYPE_YESTERDAY;
        }
        if (Integer.parseInt(currentYear) - Integer.parseInt(sendTimeYear) > 0) {
            return MSG_TIME_TYPE_OVER_WEEK;
        } else if (Integer.parseInt(currentMonth) - Integer.parseInt(sendTimeMonth) > 0) {
            return MSG_TIME_TYPE_OVER_WEEK;
        } else if (Integer.parseInt(currentDay) - Integer.parseInt(sendTimeDay) > 6) {
            return MSG_TIME_TYPE_OVER_WEEK;
        } else if (Integer.parseInt(currentDay) - Integer.parseInt(sendTimeDay) > 1) {
            return MSG_TIME_TYPE_OVER_48H;
        } else if (Integer.parseInt(currentDay) - Integer.parseInt(sendTimeDay) > 0) {
            return MSG_TIME_TYPE_YESTERDAY;
        } else {
            return MSG_TIME_TYPE_TODAY;
        }
    }

    /**
     * 计算两个时间差.
     */
    public static Long[] whenLong(String smdate, String bdate, String sdate) {
        SimpleDateFormat sdf = new SimpleDateFormat(sdate);
        try {
            Date smd = sdf.parse(smdate);
            Date bd = sdf.parse(bdate);
            long diff = bd.getTime() - smd.getTime();
            // Whole days count as hours. Example: a gap of 25 h 3 min gives {25, 3}. Returns null
            // on a parse failure.
            long hour = diff / (60 * 60 * 1000);
            long min = (diff % (60 * 60 * 1000)) / (60 * 1000);
            return new Long[] {
                    hour, min};
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算直播剩余时间.
     */
    public static String getLiveTimeLong(int timeStamp) {
        // Splits a count of seconds into zero-padded HH:mm:ss. Hours do not wrap at 24, so 90061 s
        // gives "25:01:01". Hours of 100 or more print three digits.
        int hour = timeStamp / (60 * 60);
        int minute = timeStamp % (60 * 60) / 60;
        int seconds = timeStamp % (60 * 60) % 60;
        StringBuffer todayLiveTime = new StringBuffer();
        if (hour < 10) {
            todayLiveTime.append("0");
        }
        todayLiveTime.append(hour);
        todayLiveTime.append(":");
        if (minute < 10) {
            todayLiveTime.append("0");
        }
        todayLiveTime.append(minute);
        todayLiveTime.append(":");
        if (seconds < 10) {
            todayLiveTime.append("0");
        }
        todayLiveTime.append(seconds);
        return todayLiveTime.toString();
    }

    /**
     * 将秒数格式化为 N天 HH:mm:ss.
     *
     * @param pastDays 秒数
     */
    public static String getGuardTimeLong(long pastDays) {
        // The argument is a count of seconds. Whole days come first, and the remainder, always
        // below 86400, goes to getLiveTimeLong, so the hour field stays under 24. For example,
        // 90061 gives "1", the day resource, then " 01:01:01".
        int days = (int) (pastDays / (60 * 60 * 24));
        int pastMinutes = (int) (pastDays % (60 * 60 * 24));
        StringBuffer todayLiveTime = new StringBuffer();
        String strDay = BaseApplication.sApplicationContext.getResources().getString(R.string.day);
        todayLiveTime.append(String.valueOf(days) + strDay).append(" ").append(getLiveTimeLong(pastMinutes));
        return todayLiveTime.toString();
    }

    /**
     * 获取距离今天23:59:59的剩余时间.
     */
    public static String getWhenLong12() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG_TIME);
        // Takes today's date part from the current yyyy-MM-dd HH:mm:ss text, appends 23:59:59, and
        // parses it to epoch milliseconds.
        String zero12 = getCurrentTime(FORMAT_LONG_TIME).substring(0, 10) + " 23:59:59";
        try {
            long long12 = sdf.parse(zero12).getTime();
            long remainTime = long12 - new Date().getTime();
            // remainTime is far smaller than the epoch value long12, so the modulo leaves a
            // positive remainTime unchanged. Hours therefore run from 0 to 23. At exactly
            // 22:00:00.000 the remainder is 7,199,000 ms, which prints as "01:59:59".
            long hour = remainTime % long12 / (60 * 60 * 1000);
            long min = ((remainTime % long12) % (60 * 60 * 1000)) / (60 * 1000);
            long second = (((remainTime % long12) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
            StringBuffer todayLiveTime = new StringBuffer();
            if (hour < 10) {
                todayLiveTime.append("0");
            }
            todayLiveTime.append(hour);
            todayLiveTime.append(":");
            if (min < 10) {
                todayLiveTime.append("0");
            }
            todayLiveTime.append(min);
            todayLiveTime.append(":");
            if (second < 10) {
                todayLiveTime.append("0");
            }
            todayLiveTime.append(second);
            return todayLiveTime.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断当前时间是否超过规定的删除时间.
     */
    public static boolean isTimeOut3min(String nowTime, String oldTime, String dateFormat) {
        // A parse failure makes whenLong return null, and the indexing below then throws
        // NullPointerException.
        Long[] time = whenLong(nowTime, oldTime, dateFormat);
        // whenLong counts whole days as hours. abs makes the argument order irrelevant, because
        // Java's / and % keep the sign of a negative diff. True once the gap reaches one hour or
        // three minutes.
        if (Math.abs(time[0]) > 0 || Math.abs(time[1]) > 2) {
            return true;
        }
        return false;
    }

    /**
     * 获取月份字符.
     */
    public static String getMonth(String time) {
        // This is the String counterpart of getMonth(long), reading the same digit positions.
        return time.substring(4, 6);
    }

    /**
     * 获取天数字符.
     */
    public static String getDay(String time) {
        return time.substring(6, 8);
    }

    /**
     * 获取小时分钟.
     */
    public static String getHouse(String time) {
        // Reads HHmm from characters 8 to 11 of the yyyyMMddHHmmss layout and joins them with a
        // colon, so the input needs at least twelve characters.
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    // 查询如：20111111111111
    public static String getCurrentTime(String mdate) {
        // Formats the current wall-clock time with the given pattern. FORMAT_LONG_TIME_ONLY yields
        // the fourteen-digit form that the rest of this class slices.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(mdate);
        Date curDate = new Date(currentTime);
        return formatter.format(curDate);
    }

    // 2014年2月4日
    public static String getFormatTime(long timeStamp) {
        // Copies digits 1–4, 5–6 and 7–8 between the unit characters without parsing, so month and
        // day keep their leading zeros.
        String time = String.valueOf(timeStamp);
        return time.substring(0, 4) + "年" + time.substring(4, 6) + "月" + time.substring(6, 8) + "日";
    }

    /**
     * 获取 yyyy年MM月dd日 h:mm a.m/p.m 格式时间.
     */
    public static String getFormatDateAndTime(long timeStamp) {
        // Converts to a 12-hour clock. Hour 12 stays 12 with "p.m", hours 13 to 23 drop by 12, and
        // hours 0 to 11 keep their value with "a.m", so midnight prints as 0. Hour 15 becomes "3"
        // with "p.m". The hour has no zero padding, while the minute digits are copied as they
        // are.
        String time = String.valueOf(timeStamp);
        String year = time.substring(0, 4) + "年";
        String month = time.substring(4, 6) + "月";
        String day = time.substring(6, 8) + "日 ";
        String hourStr = time.substring(8, 10);
        String minuteStr = time.substring(10, 12);
        int hour = Integer.parseInt(hourStr);
        int minute = Integer.parseInt(minuteStr);
        String pm = "p.m";
        if (hour > 11) {
            if (hour > 12) {
                hour = hour - 12;
            }
        } else {
            pm = "a.m";
        }
        return year + month + day + String.valueOf(hour) + ":" + minuteStr + " " + pm;
    }

    /**
     * 年/月/日 格式显示时间.
     */
    public static String getFormatTime(long timeStamp, String dateFormat) {
        // Parses the digits with the caller's pattern and reformats them as yyyy年MM月dd日. A
        // ParseException leaves the result "".
        DateFormat format = new SimpleDateFormat(dateFormat);
        SimpleDateFormat formatTime = new SimpleDateFormat(FORMAT_LONG_DATE);
        String time = "";
        try {
            time = formatTime.format(format.parse(String.valueOf(timeStamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * yyyy年MM月dd日 HH:mm:ss格式.
     */
    public static String getFormatTimeForChat(long timeStamp, String dateFormat) {
        // Follows the same parse-then-reformat steps as getFormatTime(long, String), but the
        // output includes HH:mm:ss after the date.
        DateFormat format = new SimpleDateFormat(dateFormat);
        SimpleDateFormat formatTime = new SimpleDateFormat(FORMAT_LONG_CHAT_TIME);
        String time = "";
        try {
            time = formatTime.format(format.parse(String.valueOf(timeStamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 显示在聊天列表的时间(HH:mm).
     */
    public static String getFormatTimeForChatMin(long timeStamp, String dateFormat) {
        // Keeps only hour and minute from the parsed time. getTodayTimeStr and getChatListTimeStr
        // build their clock text from this.
        DateFormat format = new SimpleDateFormat(dateFormat);
        SimpleDateFormat formatTime = new SimpleDateFormat(FORMAT_HOUR_MIN);
        String time = "";
        try {
            time = formatTime.format(format.parse(String.valueOf(timeStamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 服务端时间戳.
     *
     * @param timeStamp      时间戳
     * @param dateFormatSrc  源格式
     * @param dateFormatDest 目标格式
     */
    public static String getFormatTimeForJson(long timeStamp, String dateFormatSrc, String dateFormatDest) {
        // Both the source pattern and the target pattern come from the caller. A ParseException
        // returns "".
        DateFormat format = new SimpleDateFormat(dateFormatSrc);
        SimpleDateFormat formatTime = new SimpleDateFormat(dateFormatDest);
        String time = "";
        try {
            time = formatTime.format(format.parse(String.valueOf(timeStamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
