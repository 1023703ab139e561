// Stand-in for the licence-key add-on's DateWorker (com.itextpdf.licensekey.util): dates in one pattern.
package com.itextpdf.licensekey.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateWorker {
    private final String pattern;

    public DateWorker(String pattern) { this.pattern = pattern; }

    public String format(Date date) { return new SimpleDateFormat(pattern).format(date); }

    public Date parse(String date) throws ParseException { return new SimpleDateFormat(pattern).parse(date); }

    /** One day later: a licence stays valid through its last day. */
    public static Date addBufferDay(Date date) { return new Date(date.getTime() + 24L * 60 * 60 * 1000); }
}
