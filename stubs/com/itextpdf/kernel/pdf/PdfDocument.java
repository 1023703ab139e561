// Stand-in for iText 7's PdfDocument (com.itextpdf.kernel.pdf).
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    private final PdfWriter writer;

    public PdfDocument(PdfWriter writer) { this.writer = writer; }

    public PdfWriter getWriter() { return writer; }
}
