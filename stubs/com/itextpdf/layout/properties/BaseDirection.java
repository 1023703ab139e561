// Stand-in for iText 7's BaseDirection (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum BaseDirection { NO_BIDI, DEFAULT_BIDI, LEFT_TO_RIGHT, RIGHT_TO_LEFT }
