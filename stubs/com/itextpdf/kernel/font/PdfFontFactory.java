// Stand-in for iText 7's PdfFontFactory (com.itextpdf.kernel.font): standard 14 fonts and TrueType bytes through OpenPDF.
package com.itextpdf.kernel.font;

import com.itextpdf.io.font.FontProgram;
import com.lowagie.text.pdf.BaseFont;

public final class PdfFontFactory {
    public enum EmbeddingStrategy { PREFER_EMBEDDED }

    private PdfFontFactory() {}

    /** One of the 14 standard font names, e.g. "Helvetica", not embedded, WinAnsi encoded. */
    public static PdfFont createFont(String fontProgram) throws java.io.IOException {
        try {
            return new PdfFont(BaseFont.createFont(fontProgram, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED));
        } catch (com.lowagie.text.DocumentException e) {
            throw new java.io.IOException(e);
        }
    }

    /** A font program read from bytes, with "Cp1252" or "Identity-H" encoding, embedded (as a subset). */
    public static PdfFont createFont(FontProgram fontProgram, String encoding, EmbeddingStrategy embeddingStrategy) {
        return new PdfFont(fontProgram.toBaseFont(encoding, true));
    }
}
