package com.fenmeria.sync.common.sql;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts in the form the queries and Timestamp.valueOf take: yyyy-MM-dd HH:mm:ss.
 */
public final class SQLDateTimeUtils {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private SQLDateTimeUtils() {}

    public static String now() {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date());
    }

    /**
     * Brings a timestamp text read from the database (with or without fractions of a second) to
     * that form. A null date throws NullPointerException.
     */
    public static String formatDate(String date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(Timestamp.valueOf(date.trim()));
    }
}
