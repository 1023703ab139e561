// Stand-in for iText 7's HorizontalAlignment (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum HorizontalAlignment { LEFT, CENTER, RIGHT }
