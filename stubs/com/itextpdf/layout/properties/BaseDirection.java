// Stand-in for iText 7's BaseDirection (com.itextpdf.layout.properties).
package com.itextpdf.layout.properties;

public enum BaseDirection { RIGHT_TO_LEFT }
