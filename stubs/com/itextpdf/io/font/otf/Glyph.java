// Stand-in for iText 7's Glyph (com.itextpdf.io.font.otf): a glyph code and the code point it draws.
package com.itextpdf.io.font.otf;

public class Glyph {
    private final int code;
    private final int unicode;

    public Glyph(int code, int unicode) { this.code = code; this.unicode = unicode; }

    public Glyph(Glyph glyph) { this(glyph.code, glyph.unicode); }

    public int getCode() { return code; }

    public int getUnicode() { return unicode; }

    public boolean hasValidUnicode() { return unicode > -1; }
}
