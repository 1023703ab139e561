// Stand-in for iText 7's VerticalAlignment (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum VerticalAlignment { TOP, MIDDLE, BOTTOM }
