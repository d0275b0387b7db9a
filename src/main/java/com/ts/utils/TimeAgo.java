/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative phrase: a count, a unit string from
 * resources and the ago string. The class keeps the Context it is built with and reads every
 * string through it on each call. covertTimeToText chooses the largest unit that fits, checking
 * seconds, then minutes, then hours. From seven days up it uses years, months or weeks, and below
 * seven days it uses plain days.
 */
package com.ts.utils;

import android.content.Context;
import android.util.Log;

import com.ts.alemsesi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeAgo {
    protected Context context;

    public TimeAgo(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the text does not match the pattern, because the ParseException is only
     * logged. Counts are truncated, not rounded: a gap of 119 seconds gives minute 1, and 47 hours
     * gives day 1.
     */
    public String covertTimeToText(String dataDate) {
        String convTime = null;
        // The leading space separates the unit word from the ago word, so the result reads as
        // count, space, unit, space, ago.
        String msg = " "+context.getResources().getString(R.string.ago);

        // Parsing uses the device's default time zone and locale, so the stored timestamp is read
        // as local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date pasTime = dateFormat.parse(dataDate);

            Date nowTime = new Date();

            // A timestamp in the future makes this negative. Every unit is then zero or below, so
            // the seconds branch is taken.
            long dateDifference = nowTime.getTime() - pasTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDifference);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDifference);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDifference);
            long day = TimeUnit.MILLISECONDS.toDays(dateDifference);

            if (second < 60) {
                if (second == 1) {
                    convTime = second+" "+context.getResources().getString(R.string.saniye) + msg;
                } else {
                    convTime = second+" "+context.getResources().getString(R.string.saniye) + msg ;
                }
            } else if (minute < 60) {
                if (minute == 1) {
                    convTime = minute+" "+context.getResources().getString(R.string.minute) +msg;
                } else {
                    convTime = minute+" "+context.getResources().getString(R.string.minute) +msg;
                }
            } else if (hour < 24) {
                if (hour == 1) {
                    convTime = hour+" "+ context.getResources().getString(R.string.hour) +msg;
                } else {
                    convTime = hour+" "+context.getResources().getString(R.string.hour) +msg;
                }
            } else if (day >= 7) {
                if (day >= 365) {
                    long year=(day/365);

                    if (year == 1) {
                        convTime = year+" "+context.getResources().getString(R.string.year) + msg ;
                    } else {
                        convTime = year + " "+context.getResources().getString(R.string.year) + msg;
                    }

                } else if (day >= 30) {
                    // Months are fixed 30-day blocks, so 364 days gives 12.
                    long month=(day/30);

                    if (month == 1) {
                        convTime = month+" "+context.getResources().getString(R.string.month) +msg;
                    } else {
                        convTime = month + " "+context.getResources().getString(R.string.month) +msg;
                    }

                } else {
                    long week=(day/7);

                    if (week == 1) {
                        convTime = week+" "+context.getResources().getString(R.string.week) +msg;
                    } else {
                        convTime = week + " "+context.getResources().getString(R.string.week) +msg;
                    }

                }
            } else {
                if (day == 1) {
                    convTime = day+" "+context.getResources().getString(R.string.day) +msg;
                } else {
                    convTime = day + " "+ context.getResources().getString(R.string.day) + msg;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("TimeAgo",e.getMessage()+"");
        }
        return convTime;
    }
}
