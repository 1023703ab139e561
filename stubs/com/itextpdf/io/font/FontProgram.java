// Stand-in for iText 7's FontProgram (com.itextpdf.io.font): font file bytes handed to OpenPDF's BaseFont.
package com.itextpdf.io.font;

import com.itextpdf.io.exceptions.IOException;
import com.itextpdf.io.font.otf.Glyph;
import com.lowagie.text.pdf.BaseFont;

public class FontProgram {
    private final byte[] bytes;
    private BaseFont glyphFont;

    FontProgram(byte[] bytes) { this.bytes = bytes; }

    public BaseFont toBaseFont(String encoding, boolean embedded) {
        try {
            return BaseFont.createFont("font.ttf", encoding, embedded, false, bytes, null);
        } catch (Exception e) {
            throw new IOException("Font cannot be read.", e);
        }
    }

    /** The glyph the font maps the code point to; its code is 0 when the font lacks it. */
    public Glyph getGlyph(int unicode) {
        if (glyphFont == null) glyphFont = toBaseFont(BaseFont.IDENTITY_H, false);
        return new Glyph(glyphFont.charExists(unicode) ? glyphFont.getCidCode(unicode) : 0, unicode);
    }
}
