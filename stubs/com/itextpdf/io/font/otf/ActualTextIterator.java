// Stand-in for iText 7's ActualTextIterator (com.itextpdf.io.font.otf): the runs of a GlyphLine that share one actual text.
package com.itextpdf.io.font.otf;

import java.util.Iterator;

public class ActualTextIterator implements Iterator<GlyphLine.GlyphLinePart> {
    private final GlyphLine line;
    private int pos;

    public ActualTextIterator(GlyphLine line) {
        this.line = line;
        pos = line.start;
    }

    public boolean hasNext() { return pos < line.end; }

    public GlyphLine.GlyphLinePart next() {
        int from = pos;
        GlyphLine.ActualText run = line.actualText.get(pos);
        while (pos < line.end && line.actualText.get(pos) == run) pos++;
        return new GlyphLine.GlyphLinePart(from, pos, run == null ? null : run.value);
    }
}
