// Stand-in for iText 7's ColorConstants (com.itextpdf.kernel.colors).
package com.itextpdf.kernel.colors;

import com.itextpdf.kernel.pdf.colorspace.PdfColorSpace;

public final class ColorConstants {
    public static final Color BLACK = new Color(PdfColorSpace.DEVICE_RGB, new float[]{0, 0, 0});
    public static final Color GREEN = new Color(PdfColorSpace.DEVICE_RGB, new float[]{0, 1, 0});
    public static final Color WHITE = new Color(PdfColorSpace.DEVICE_RGB, new float[]{1, 1, 1});

    private ColorConstants() {}
}
