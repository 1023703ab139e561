// Stand-in for the typography add-on's IndicTable (com.itextpdf.typography.ordering.indic): a small Myanmar table of categories.
package com.itextpdf.typography.ordering.indic;

public final class IndicTable {
    private IndicTable() {}

    /** Category in the low 7 bits (1 consonant, 2 independent vowel, 4 virama, 7 dependent vowel), position from bit 8. */
    public static int getCategories(int u) {
        if (u >= 0x1000 && u <= 0x1021) return 1 | IndicPosition.POS_BASE_C << 8;
        if (u >= 0x1022 && u <= 0x102A) return 2 | IndicPosition.POS_BASE_C << 8;
        if (u == 0x1039) return 4 | IndicPosition.POS_BELOW_C << 8;
        if (u == 0x1031) return 7 | IndicPosition.POS_PRE_C << 8;
        if (u == 0x102F || u == 0x1030) return 7 | IndicPosition.POS_BELOW_C << 8;
        if (u == 0x102B || u == 0x102C) return 7 | IndicPosition.POS_POST_C << 8;
        if (u >= 0x102D && u <= 0x1035) return 7 | IndicPosition.POS_ABOVE_C << 8;
        return IndicPosition.POS_END << 8;
    }
}
