// Stand-in for the licence-key add-on's LicenseKeyMessageFormatUtil (com.itextpdf.licensekey.util): {0}-style messages.
package com.itextpdf.licensekey.util;

import java.text.MessageFormat;

public final class LicenseKeyMessageFormatUtil {
    private LicenseKeyMessageFormatUtil() {}

    public static String format(String pattern, Object... arguments) { return MessageFormat.format(pattern, arguments); }
}
