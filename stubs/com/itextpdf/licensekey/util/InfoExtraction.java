// Stand-in for the licence-key add-on's InfoExtraction (com.itextpdf.licensekey.util): values read from licence XML elements.
package com.itextpdf.licensekey.util;

import com.itextpdf.licensekey.LicenseKeyException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class InfoExtraction {
    private InfoExtraction() {}

    /** Text of the first descendant named tag; null, or LicenseKeyException when required, if there is none. */
    public static String getLicenseElementTagValue(Element element, String tag, boolean required) {
        NodeList nodes = element.getElementsByTagName(tag);
        String value = nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
        return check(value, tag, required);
    }

    public static String getProductElementTagValue(Element element, String tag, boolean required) {
        return getLicenseElementTagValue(element, tag, required);
    }

    public static String getProductAttribute(Element element, String name, boolean required) {
        return check(element.hasAttribute(name) ? element.getAttribute(name) : null, name, required);
    }

    public static String getProductAttribute(Element element, String name) { return getProductAttribute(element, name, false); }

    public static String getLicenseAttribute(Element element, String name) { return getProductAttribute(element, name, false); }

    private static String check(String value, String name, boolean required) {
        if (value == null && required) throw new LicenseKeyException("Required license value is missing: " + name);
        return value;
    }
}
