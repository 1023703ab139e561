// Stand-in for the licence-key add-on's CollectionUtil (com.itextpdf.licensekey.util).
package com.itextpdf.licensekey.util;

import java.util.Collections;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {}

    public static <K, V> Map<K, V> emptyMap() { return Collections.emptyMap(); }

    public static Map<String, String> unmodifiableMap(Map<String, String> map) { return Collections.unmodifiableMap(map); }
}
