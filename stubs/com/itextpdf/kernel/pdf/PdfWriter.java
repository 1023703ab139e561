// Stand-in for iText 7's PdfWriter (com.itextpdf.kernel.pdf): holds the output stream for the layout Document.
package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

public class PdfWriter {
    private final OutputStream out;

    public PdfWriter(OutputStream out) { this.out = out; }

    public OutputStream getOutputStream() { return out; }
}
