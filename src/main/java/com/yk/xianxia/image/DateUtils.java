/*
 * Static and instance helpers that format and parse dates with SimpleDateFormat, mostly in the
 * default time zone, and render them as Chinese labels: weekday names, day-and-month strings, and
 * relative phrases such as 今天 (today), 昨天 (yesterday) or N分钟前 (N minutes ago). formatFriendlyDate
 * reuses formatChineseDate for dates before the current year. A few unrelated helpers split a
 * query string, check the external storage state and look up installed packages. The class has no
 * fields, and each call builds its own formatter, so calls do not depend on one another.
 */
package com.yk.xianxia.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class DateUtils{

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone; the parse back
     * only feeds the console output, not the result.
     */
    public static String formatTimestamp(long time) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = dfs.format(time);
        Date date=null;
        try {
            date = dfs.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Format To String(Date):"+times);
        System.out.println("Format To Date:"+date);

        return times;
    }


    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 gives 周日 and 2 gives 周一.
     */
    public static String getChineseWeekday(Calendar cd){
        String mWay = null;

        switch (cd.get(Calendar.DAY_OF_WEEK)){
        case 1:
            mWay = "周日";
            break;
        case 2:
            mWay = "周一";
            break;
        case 3:
            mWay = "周二";
            break;
        case 4:
            mWay = "周三";
            break;
        case 5:
            mWay = "周四";
            break;
        case 6:
            mWay = "周五";
            break;
        case 7:
            mWay = "周六";
            break;
        }
        return mWay;
    }

    /**
     * Uses the deprecated Date getters in the default time zone to build a zero-padded day
     * followed by the Chinese month name, with getMonth counted from 0, so 5 March gives 05三月.
     */
    public static String formatChineseDate(Date date) {
        String chturun = "";
        if (date.getDate() > 9) {
            chturun += date.getDate();
        } else {
            chturun += "0" + date.getDate();
        }

        String chmonth = "";
        switch (date.getMonth()) {
            case 0: chmonth +=chturun+"一月"; break;
            case 1: chmonth +=chturun+"二月"; break;
            case 2: chmonth +=chturun+"三月"; break;
            case 3: chmonth +=chturun+"四月"; break;
            case 4: chmonth +=chturun+"五月"; break;
            case 5: chmonth +=chturun+"六月"; break;
            case 6: chmonth +=chturun+"七月"; break;
            case 7: chmonth +=chturun+"八月"; break;
            case 8: chmonth +=chturun+"九月"; break;
            case 9: chmonth +=chturun+"十月"; break;
            case 10: chmonth +=chturun+"十一月"; break;
            case 11: chmonth +=chturun+"十二月"; break;
        }

        return chmonth;
    }

    /**
     * Parses a date value from the given String.
     *
     * @param dateString The formatted date string to parse
     * @return The Date parsed from the given String, or null if it cannot be parsed.
     */
    public static Date parseDate(String dateString, String format) {
        Date date = null;

        // Null or empty input returns null without parsing; a parse failure also returns null, but
        // an invalid pattern throws from the SimpleDateFormat constructor.
        if(!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat df =new SimpleDateFormat(format);
            try {
                date = df.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Reads key=value pairs between the first and second '?'; input without text after a '?'
     * throws ArrayIndexOutOfBoundsException. For x?a=1&b&c=3 the map is {a=1, c=3}: pairs without
     * a value are skipped and a repeated key keeps its last value.
     */
    public static HashMap parseQueryString(String string) {
        HashMap map=new HashMap();
        String[] parts=string.split("[?]");
        LogUtil.log(parts[0],parts[1]);
        String[] params=parts[1].split("&");
        LogUtil.log("长度",""+params.length);
        for (int i=0;i<params.length;i++) {
            String[] vp=params[i].split("=");
            if(vp.length>1) {
                map.put(vp[0], vp[1]);
                LogUtil.log(vp[0],vp[1]);
            }
        }
        return map;
    }


    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * A failed lookup throws before assigning info, so the result is true if either package name
     * is installed.
     */
    public static boolean isAlipayInstalled(Context context){
        PackageInfo info=null;
        try {
            info = context.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            info = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       boolean isInstalled=(info!=null);
        return isInstalled;
    }


    /**
     * Returns whole epoch seconds, truncating milliseconds, or 0 if the string does not parse.
     */
    public static long toUnixSeconds(String string) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date = dfs.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            System.out.print("Format To times:"+ date.getTime());
        }
        long times = 0;
        if (date != null) {
           times = date.getTime()/1000;
        }

        return times;
    }

    /**
     * 根据用户所在时区，格式化友好时间格式
     * */
    @SuppressLint("SimpleDateFormat")
    public static String formatFriendlyDate(String v,String format) {
        String ret = "";
        if(v != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date d = sdf.parse(v);

                Date seconds=new Date();
                SimpleDateFormat format1=new SimpleDateFormat("yyyy");
                SimpleDateFormat format2=new SimpleDateFormat("yyyy-MM-dd");
                // time is the start of this year and time2 the start of today, found by formatting
                // now with a coarser pattern and parsing it back; time3 is 24 hours before time2.
                Date time=new Date(format1.parse(format1.format(seconds)).getTime());
                Date time2=new Date(format2.parse(format2.format(seconds)).getTime());
                Date time3=new Date(time2.getTime()-24*60*60*1000);

                if(d != null) {
                    SimpleDateFormat apformat = new SimpleDateFormat("MM:dd");
                    long timeSpan = seconds.getTime() - d.getTime();
                    if(d.before(time)){
                        SimpleDateFormat format3=new SimpleDateFormat("yyyy");
                        String tt = format3.format(d);
                        // Dates before this year get the day-month label, then '*' and the
                        // four-digit year.
                        ret = formatChineseDate(d)+"*"+tt;

                    } else {
                        // All three 今天 branches cover dates less than an hour old, or less than a
                        // day old and after today's start; dates between yesterday's and today's
                        // starts give 昨天, and the rest of this year give yyyy-MM-dd.
                        if (timeSpan < 1 * 60 * 1000) {
                            ret = "今天";
                        } else if (timeSpan < 60 * 60 * 1000) {
                            ret = "今天";
                        } else if (timeSpan < 24 * 60 * 60 * 1000&&d.after(time2)) {
                            ret = "今天";
                        } else if (d.after(time3)&&d.before(time2)){
                            ret = "昨天";
                        }else {
                            ret = format2.format(d);
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        LogUtil.log("时间",ret);
        return ret;
    }
    /**
     * The round trip drops sub-second precision, so 1500 ms comes back as a Date of 1000 ms; null
     * if the parse fails.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseTimestamp(long time) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = dfs.format(time);
        Date date=null;
        try {
            date = dfs.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Format To String(Date):"+times);
        System.out.println("Format To Date:"+date);
        return date;
    }

    /**
     * time is epoch milliseconds as a decimal string; Long.parseLong throws on anything else.
     */
    public static String formatTimeAgo(String time){
        StringBuffer sb=new StringBuffer();
        long a=Long.parseLong(time);
        long times=System.currentTimeMillis()-a;
        //秒,分,时,天
        long a1 =(long)Math.ceil((times/1000));
        long a2 = (long) Math.ceil((times/60/1000.0f));
        long a3 = (long) Math.ceil((times/60/60/1000.0f));
        long a4 = (long) Math.ceil((times/24/60/60/1000.0f));

        // A unit is used once its count exceeds 1, so 25 hours gives 2天前; counts of 24 hours, 60
        // minutes or 60 seconds read as one of the next unit.
        if((a4-1)>0){
            sb.append((a4)+"天");
        }else{
            if((a3-1)>0){
                if(a3>=24){
                    sb.append(1+"天");
                }else{
                    sb.append((a3)+"小时");
                }
            }else{
                if((a2-1)>0){
                    if(a2==60){
                        sb.append(1+"小时");
                    }else{
                        sb.append((a2)+"分钟");
                    }
                }else{
                    if((a1-1)>0){
                        if(a1==60){
                            sb.append(1+"分钟");
                        }else{
                            sb.append((a1)+"秒");
                        }
                    }else{
                        sb.append("刚刚");
                    }
                }
            }
        }
        // Only 刚刚 (just now), reached for spans under 2000 ms, omits the 前 (ago) suffix.
        if(!sb.toString().equals("刚刚")){
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * Truncates to whole units, so 90 minutes gives 1小时前 and 10 days gives 1周前; 30 days or more
     * shows the absolute time in GMT+08:00, and a null argument returns null.
     */
    public String formatRelativeTime(Date specificTime, Date currentTime){
        String relativeTime = null;

        if(specificTime != null && currentTime != null){
            long timeSpan = currentTime.getTime() - specificTime.getTime();

            if(timeSpan < 60 * 1000){
                relativeTime = timeSpan/1000 + "秒前";
            }
            else if(timeSpan < 60 * 60 * 1000){
                relativeTime = timeSpan/1000/60 + "分钟前";
            }
            else if(timeSpan < 24 * 60 * 60 * 1000){
                relativeTime = timeSpan/60/60/1000 + "小时前";
            }
            else if(timeSpan < 7 * 24 * 60 * 60 * 1000){
                relativeTime = timeSpan/1000/60/60/24 + "天前";
            }
            else if(timeSpan < 30L * 24 * 60 * 60 * 1000){
                relativeTime = timeSpan/1000/60/60/24/7 + "周前";
            }
            else{
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                relativeTime = df.format(specificTime);
            }
        }

        return relativeTime;
    }
    /**
     * Returns H:m without zero padding, e.g. 9:5 for 9:05, only when both dates share a calendar
     * day in the default time zone; otherwise null.
     */
    public String formatSameDayTime(Date specificTime, Date currentTime){
        String s = null;
        if(specificTime.getYear() == currentTime.getYear() &&
                specificTime.getMonth() == currentTime.getMonth() &&
                specificTime.getDate() == currentTime.getDate()){
            s=specificTime.getHours()+":"+specificTime.getMinutes();
        }

        return s;
    }
}
