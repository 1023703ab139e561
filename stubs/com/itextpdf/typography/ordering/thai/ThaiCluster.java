// Stand-in for the typography add-on's ThaiCluster (com.itextpdf.typography.ordering.thai): a copy of a line that shaping edits.
package com.itextpdf.typography.ordering.thai;

import com.itextpdf.io.font.otf.GlyphLine;

public class ThaiCluster extends GlyphLine {
    public ThaiCluster(GlyphLine line) { super(line); }

    /** Moves len glyphs (and their actual text) from src to dst; the ranges may overlap. */
    public void memMove(int dst, int src, int len) {
        for (int i = len - 1; i >= 0 && dst > src; i--) move(src + i, dst + i);
        for (int i = 0; i < len && dst < src; i++) move(src + i, dst + i);
    }

    private void move(int from, int to) {
        glyphs.set(to, glyphs.get(from));
        actualText.set(to, actualText.get(from));
    }
}
