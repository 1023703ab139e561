// Stand-in for iText 7's GlyphLine (com.itextpdf.io.font.otf): glyphs from start to end, with optional actual text over ranges.
package com.itextpdf.io.font.otf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlyphLine {
    public int start, end;
    protected final List<Glyph> glyphs;
    /** Per glyph, the actual-text run it belongs to (runs are told apart by identity), or null. */
    protected final List<ActualText> actualText;

    public GlyphLine(List<Glyph> glyphs) {
        this.glyphs = new ArrayList<>(glyphs);
        this.actualText = new ArrayList<>(Collections.nCopies(glyphs.size(), (ActualText) null));
        this.end = glyphs.size();
    }

    public GlyphLine(GlyphLine other) {
        this.glyphs = new ArrayList<>(other.glyphs);
        this.actualText = new ArrayList<>(other.actualText);
        this.start = other.start;
        this.end = other.end;
    }

    public Glyph get(int index) { return glyphs.get(index); }

    public Glyph set(int index, Glyph glyph) { return glyphs.set(index, glyph); }

    public void add(int index, Glyph glyph) {
        glyphs.add(index, glyph);
        actualText.add(index, null);
    }

    public void setActualText(int left, int right, String text) {
        ActualText run = new ActualText(text);
        for (int i = left; i < right; i++) actualText.set(i, run);
    }

    /**
     * Actual text set with setActualText is ignored here: only the glyphs' own code points are
     * read, while iText's toUnicodeString puts a run's actual text in place of its glyphs.
     */
    public String toUnicodeString(int left, int right) {
        StringBuilder text = new StringBuilder();
        for (int i = left; i < right; i++) if (glyphs.get(i).hasValidUnicode()) text.appendCodePoint(glyphs.get(i).getUnicode());
        return text.toString();
    }

    protected static final class ActualText {
        final String value;

        ActualText(String value) { this.value = value; }
    }

    public static class GlyphLinePart {
        public int start, end;
        public String actualText;

        public GlyphLinePart(int start, int end, String actualText) {
            this.start = start;
            this.end = end;
            this.actualText = actualText;
        }
    }
}
