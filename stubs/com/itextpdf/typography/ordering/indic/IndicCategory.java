// Stand-in for the typography add-on's IndicCategory (com.itextpdf.typography.ordering.indic): Unicode block tests per script.
package com.itextpdf.typography.ordering.indic;

public final class IndicCategory {
    private IndicCategory() {}

    private static boolean in(int u, int first) { return u >= first && u <= first + 0x7F; }

    public static boolean isDeva(int u) { return in(u, 0x0900); }
    public static boolean isBeng(int u) { return in(u, 0x0980); }
    public static boolean isGuru(int u) { return in(u, 0x0A00); }
    public static boolean isGujr(int u) { return in(u, 0x0A80); }
    public static boolean isOrya(int u) { return in(u, 0x0B00); }
    public static boolean isTaml(int u) { return in(u, 0x0B80); }
    public static boolean isTelu(int u) { return in(u, 0x0C00); }
    public static boolean isKnda(int u) { return in(u, 0x0C80); }
    public static boolean isMlym(int u) { return in(u, 0x0D00); }
    public static boolean isSinh(int u) { return in(u, 0x0D80); }
    public static boolean isKhmr(int u) { return in(u, 0x1780); }
}
