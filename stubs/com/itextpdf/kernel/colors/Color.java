// Stand-in for iText 7's Color (com.itextpdf.kernel.colors): RGB components in 0..1.
package com.itextpdf.kernel.colors;

import com.itextpdf.kernel.pdf.colorspace.PdfColorSpace;

public class Color {
    private final PdfColorSpace colorSpace;
    private final float[] value;

    Color(PdfColorSpace colorSpace, float[] value) { this.colorSpace = colorSpace; this.value = value.clone(); }

    /**
     * Gives a plain Color, not iText's DeviceRgb or other subclass.
     */
    public static Color makeColor(PdfColorSpace colorSpace, float[] colorValue) { return new Color(colorSpace, colorValue); }

    public PdfColorSpace getColorSpace() { return colorSpace; }

    public java.awt.Color toAwt() { return new java.awt.Color(value[0], value[1], value[2]); }
}
