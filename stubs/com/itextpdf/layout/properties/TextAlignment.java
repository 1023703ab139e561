// Stand-in for iText 7's TextAlignment (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum TextAlignment { LEFT, CENTER, RIGHT }
