// Stand-in for iText 7's PdfColorSpace (com.itextpdf.kernel.pdf.colorspace): only device RGB is used.
package com.itextpdf.kernel.pdf.colorspace;

public class PdfColorSpace {
    public static final PdfColorSpace DEVICE_RGB = new PdfColorSpace();
}
