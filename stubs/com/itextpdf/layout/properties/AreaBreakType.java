// Stand-in for iText 7's AreaBreakType (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum AreaBreakType { NEXT_PAGE }
