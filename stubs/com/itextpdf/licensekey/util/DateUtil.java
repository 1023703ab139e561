// Stand-in for the licence-key add-on's DateUtil (com.itextpdf.licensekey.util).
package com.itextpdf.licensekey.util;

import java.util.Date;

public final class DateUtil {
    private DateUtil() {}

    public static Date getCurrent() { return new Date(); }

    public static boolean isInPast(Date date) { return date.before(getCurrent()); }
}
