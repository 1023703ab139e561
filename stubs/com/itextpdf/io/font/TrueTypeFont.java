// Stand-in for iText 7's TrueTypeFont (com.itextpdf.io.font).
package com.itextpdf.io.font;

public class TrueTypeFont extends FontProgram {
    TrueTypeFont(byte[] bytes) { super(bytes); }
}
