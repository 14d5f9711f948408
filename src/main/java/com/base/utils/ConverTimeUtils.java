package com.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConverTimeUtils {
    /**
     * Future times, and gaps of a day or more, print as absolute HH:mm dd/MM/yyyy; five minutes or
     * less gives plain "minutes ago".
     */
    public static String getTimeLine(long current, long timeFrom) {
        if (current < timeFrom) {
            Date date = new Date(timeFrom);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            return formatter.format(date);
        }
        long time = current - timeFrom;
        if (time <= 60 * 1000 * 5)
            return "minutes ago";

        if (time < 60 * 1000 * 60)
            return time / 1000 / 60 + " minutes ago";

        if (time < 1000 * 60 * 60 * 24)
            return time / 1000 / 60 / 60 + " hours ago";
        Date date = new Date(timeFrom);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        return formatter.format(date);
    }
}
