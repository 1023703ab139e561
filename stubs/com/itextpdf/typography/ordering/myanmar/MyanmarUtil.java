// Stand-in for the typography add-on's MyanmarUtil (com.itextpdf.typography.ordering.myanmar).
package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.io.font.otf.Glyph;

public final class MyanmarUtil {
    private MyanmarUtil() {}

    /** Categories that can carry a syllable: consonant (1), independent vowel (2), placeholder (11), Ra-like (16). */
    public static boolean isConsonant(Glyph glyph, int category) {
        return category == 1 || category == 2 || category == 11 || category == 16;
    }

    public static boolean inRange(int u, int min, int max) { return u >= min && u <= max; }
}
