/*
 * Code-point helpers for the Sara Am decomposition. The tests clear bit 0x80 before comparing, so
 * both Thai and the matching Lao code points pass, and the converters shift by fixed offsets from
 * Sara Am.
 */
package com.itextpdf.typography.ordering.thai;

public class ThaiUtil {
    public static boolean inRanges(int u, int uMin1, int uMax1,
                                   int uMin2, int uMax2,
                                   int uMin3, int uMax3) {
        return inRange(u, uMin1, uMax1)
                || inRange(u, uMin2, uMax2)
                || inRange(u, uMin3, uMax3);
    }
    public static boolean isToneMark(int u) {
        return inRanges(u & ~0x80,
                0x0E34, 0x0E37,
                0x0E47, 0x0E4E,
                0x0E31, 0x0E31);
    }
    public static boolean inRange(int u, int uMin, int uMax) {
        return u >= uMin && u <= uMax;
    }

    /* the 0x80 mask also matches Lao (0x0E80-0x0EFF) */
    public static boolean isSaraAm(int u) {
        return (u & ~0x80) == 0x0E33;
    }

    public static int nikhahitFromSaraAm(int u) {
        // For example, 0x0E33 gives 0x0E4D, and 0x0EB3 gives 0x0ECD.
        return u - 0x0E33 + 0x0E4D;
    }

    public static int saraAAFromSaraAm(int u) {
        return u - 1;
    }
}
