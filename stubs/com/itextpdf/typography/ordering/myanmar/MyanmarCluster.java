// Stand-in for the typography add-on's MyanmarCluster (com.itextpdf.typography.ordering.myanmar): glyphs with a category and a position.
package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.io.font.otf.Glyph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyanmarCluster {
    private final List<MyanmarGlyph> glyphs;

    public MyanmarCluster(List<MyanmarGlyph> glyphs) { this.glyphs = new ArrayList<>(glyphs); }

    public int size() { return glyphs.size(); }

    public Glyph get(int index) { return glyphs.get(index); }

    /** Stable: glyphs with equal positions keep their order. */
    public void sortByPosition() { glyphs.sort(Comparator.comparingInt(g -> g.position)); }

    public static class MyanmarGlyph extends Glyph {
        public int category;
        public int position;

        public MyanmarGlyph(Glyph glyph) { super(glyph); }
    }
}
