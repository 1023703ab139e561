// Stand-in for iText 7's FontProgramFactory (com.itextpdf.io.font).
package com.itextpdf.io.font;

public final class FontProgramFactory {
    private FontProgramFactory() {}

    /** Checks that the bytes read as a TrueType/OpenType font; throws IOException if not. */
    public static FontProgram createFont(byte[] fontProgram) {
        TrueTypeFont font = new TrueTypeFont(fontProgram);
        font.toBaseFont("Cp1252", false);
        return font;
    }
}
