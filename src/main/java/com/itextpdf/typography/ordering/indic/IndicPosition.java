/*
 * Maps Indic glyph placement classes to slot numbers used when syllables are reordered. The int
 * constants form one ascending scale from POS_START to POS_END, so comparing or sorting stored
 * positions arranges glyphs by slot. MyanmarShaper stores these values on glyphs and tests them
 * against POS_BASE_C. matraPosition is the entry point: given a code point and the side a matra
 * sits on, it sends the call to a per-side method, which picks a slot from the script that the
 * IndicCategory predicates report.
 */
package com.itextpdf.typography.ordering.indic;

public final class IndicPosition {

    public static final int POS_START = 0;
    public static final int POS_RA_TO_BECOME_REPH = 1;
    public static final int POS_PRE_M = 2;
    public static final int POS_PRE_C = 3;
    public static final int POS_BASE_C = 4;
    public static final int POS_AFTER_MAIN = 5;

    public static final int POS_ABOVE_C = 6;
    public static final int POS_BEFORE_SUB = 7;
    public static final int POS_BELOW_C = 8;
    public static final int POS_AFTER_SUB = 9;
    public static final int POS_BEFORE_POST = 10;
    public static final int POS_POST_C = 11;
    public static final int POS_AFTER_POST = 12;
    public static final int POS_FINAL_C = 13;
    public static final int POS_SMVD = 14;

    public static final int POS_END = 15;

    private IndicPosition() {}

    /**
     * Slot for a below-base matra. Devanagari, Bengali, Oriya and any script not tested get
     * POS_AFTER_SUB (9), while Telugu and Kannada sort earlier at POS_BEFORE_SUB (7).
     */
    public static int MatraPosBottom(int u)
    {
        int result;

        if (IndicCategory.isDeva(u) || IndicCategory.isBeng(u) || IndicCategory.isOrya(u)) /* Devanagari, Bengali, Oriya */
            result = POS_AFTER_SUB;
        else if (IndicCategory.isGuru(u) || IndicCategory.isGujr(u) || IndicCategory.isTaml(u) || IndicCategory.isMlym(u)) /* Gurmukhi, Gujarati, Tamil, Malayalam */
            result = POS_AFTER_POST;
        else if (IndicCategory.isTelu(u) || IndicCategory.isKnda(u)) /* Telugu, Kannada */
            result = POS_BEFORE_SUB;
        else if (IndicCategory.isKhmr(u)) /* Khmer */
            result = POS_AFTER_POST;
        else
            result = POS_AFTER_SUB;

        return result;
    }

    /**
     * Slot for an above-base matra. Only Oriya gets POS_AFTER_MAIN. Telugu and Kannada get
     * POS_BEFORE_SUB, Gurmukhi and Khmer get POS_AFTER_POST, and every other case, including
     * untested scripts, gets POS_AFTER_SUB.
     */
    public static int MatraPosTop(int u)
    {
        int result;

        if (IndicCategory.isDeva(u)) /* Devanagari */
            result = POS_AFTER_SUB;
        else if (IndicCategory.isGuru(u)) /* Gurmukhi */
            result = POS_AFTER_POST;
        else if (IndicCategory.isOrya(u)) /* Oriya */
            result = POS_AFTER_MAIN;
        else if (IndicCategory.isGujr(u)) /* Gujarati */
            result = POS_AFTER_SUB;
        else if (IndicCategory.isTaml(u)) /* Tamil */
            result = POS_AFTER_SUB;
        else if (IndicCategory.isTelu(u) || IndicCategory.isKnda(u)) /* Telugu, Kannada */
            result = POS_BEFORE_SUB;
        else if (IndicCategory.isSinh(u)) /* Sinhala */
            result = POS_AFTER_SUB;
        else if (IndicCategory.isKhmr(u)) /* Khmer */
            result = POS_AFTER_POST;
        else
            result = POS_AFTER_SUB;

        return result;
    }

    /**
     * The code point is ignored: every left-side matra goes to POS_PRE_M (2), one slot ahead of
     * pre-base consonants (3).
     */
    public static int MatraPosLeft(int u)
    {
        return POS_PRE_M;
    }

    public static int MatraPosRight(int u)
    {
        int result;

        if (IndicCategory.isDeva(u)) /* Devanagari*/
            result = POS_AFTER_SUB;
        else if (IndicCategory.isBeng(u) || IndicCategory.isOrya(u)) /* Bengali, Oriya*/
            result = POS_AFTER_POST;
        else if (IndicCategory.isGuru(u) || IndicCategory.isGujr(u) || IndicCategory.isMlym(u)) /* Gurmukhi, Gujarati, Malayalam */
            result = POS_AFTER_POST;
        else if (IndicCategory.isTaml(u)) /* Tamil */
            result = POS_AFTER_POST;
        else if (IndicCategory.isTelu(u)) /* Telugu */
        {
            // Telugu splits on the code point: up to 0x0C42 the matra goes before subjoined forms,
            // above it after them. For example, 0x0C41 gives POS_BEFORE_SUB and 0x0C43 gives
            // POS_AFTER_SUB.
            if (u <= 0x0C42)
                result = POS_BEFORE_SUB;
            else
                result = POS_AFTER_SUB;
        }
        else if (IndicCategory.isKnda(u)) /* Kannada */
        {
            // Kannada splits the other way: only 0x0CC3 to 0x0CD6 go after subjoined forms. So
            // 0x0CC1 gives POS_BEFORE_SUB and 0x0CC4 gives POS_AFTER_SUB.
            if (u >= 0x0CC3 && u <= 0x0CD6)
                result = POS_AFTER_SUB;
            else
                result = POS_BEFORE_SUB;
        }
        else if (IndicCategory.isKhmr(u)) /* Khmer */
            result = POS_AFTER_POST;
        else
            result = POS_AFTER_SUB;

        return result;
    }


    /**
     * Only the four consonant-relative sides are mapped; any other value, such as POS_BASE_C, is
     * returned as it came in. For example, a side of POS_PRE_C yields POS_PRE_M for any u.
     */
    public static int matraPosition(int u, int side)
    {
        switch (side)
        {
            case POS_PRE_C: return MatraPosLeft(u);
            case POS_ABOVE_C:  return MatraPosTop(u);
            case POS_BELOW_C: return MatraPosBottom(u);
            case POS_POST_C: return MatraPosRight(u);

            default:
                return side;
        }
    }
}
