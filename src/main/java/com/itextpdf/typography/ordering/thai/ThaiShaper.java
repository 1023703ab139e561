/*
 * Prepares Thai glyph runs: it decomposes Sara Am into two glyphs and, when the caller reports no
 * PUA record, swaps marks or bases for alternative glyphs chosen by two state machines.
 * preprocessThaiText is the entry point for a cluster. It rewrites Sara Am in place and sets
 * ActualText so the source text stays recoverable, then calls doThaiPuaShaping. That method
 * classifies each glyph with getMarkType and getConsonantType and steps the above and below
 * machines. It passes the resulting action to thaiPuaShape, which looks the code point up in one
 * of four mapping tables and keeps the original when the font has neither alternative. Each
 * replaced glyph gets ActualText over itself unless an existing part already covers it.
 */
package com.itextpdf.typography.ordering.thai;

import com.itextpdf.io.font.FontProgram;
import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.ActualTextIterator;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;

import java.util.ArrayList;
import java.util.List;

public abstract class ThaiShaper {
    private static final String SARA_AM = "\u0E33";

    /**
     * Each row pairs a code point with two alternative code points. thaiPuaShape picks the table
     * by action (1 SD, 2 SL, 3 SDL, 4 RD) and returns the first alternative the font maps to a
     * glyph with a code above 0.
     */
    private static final ThaiPuaMapping[] SD_MAPPINGS = new ThaiPuaMapping[]{
            new ThaiPuaMapping(0x0E48, 0xF70A, 0xF88B),
            new ThaiPuaMapping(0x0E49, 0xF70B, 0xF88E),
            new ThaiPuaMapping(0x0E4A, 0xF70C, 0xF891),
            new ThaiPuaMapping(0x0E4B, 0xF70D, 0xF894),
            new ThaiPuaMapping(0x0E4C, 0xF70E, 0xF897),
            new ThaiPuaMapping(0x0E38, 0xF718, 0xF89B),
            new ThaiPuaMapping(0x0E39, 0xF719, 0xF89C),
            new ThaiPuaMapping(0x0E3A, 0xF71A, 0xF89D),
            new ThaiPuaMapping(0x0000, 0x0000, 0x0000),
    };

    private static final ThaiPuaMapping[] SDL_MAPPINGS = new ThaiPuaMapping[]{
            new ThaiPuaMapping(0x0E48, 0xF705, 0xF88C),
            new ThaiPuaMapping(0x0E49, 0xF706, 0xF88F),
            new ThaiPuaMapping(0x0E4A, 0xF707, 0xF892),
            new ThaiPuaMapping(0x0E4B, 0xF708, 0xF895),
            new ThaiPuaMapping(0x0E4C, 0xF709, 0xF898),
            new ThaiPuaMapping(0x0000, 0x0000, 0x0000),
    };

    private static final ThaiPuaMapping[] SL_MAPPINGS = new ThaiPuaMapping[]{
            new ThaiPuaMapping(0x0E48, 0xF713, 0xF88A),
            new ThaiPuaMapping(0x0E49, 0xF714, 0xF88D),
            new ThaiPuaMapping(0x0E4A, 0xF715, 0xF890),
            new ThaiPuaMapping(0x0E4B, 0xF716, 0xF893),
            new ThaiPuaMapping(0x0E4C, 0xF717, 0xF896),
            new ThaiPuaMapping(0x0E31, 0xF710, 0xF884),
            new ThaiPuaMapping(0x0E34, 0xF701, 0xF885),
            new ThaiPuaMapping(0x0E35, 0xF702, 0xF886),
            new ThaiPuaMapping(0x0E36, 0xF703, 0xF887),
            new ThaiPuaMapping(0x0E37, 0xF704, 0xF888),
            new ThaiPuaMapping(0x0E47, 0xF712, 0xF889),
            new ThaiPuaMapping(0x0E4D, 0xF711, 0xF899),
            new ThaiPuaMapping(0x0000, 0x0000, 0x0000),
    };

    private static final ThaiPuaMapping[] RD_MAPPINGS = new ThaiPuaMapping[]{
            new ThaiPuaMapping(0x0E0D, 0xF70F, 0xF89A),
            new ThaiPuaMapping(0x0E10, 0xF700, 0xF89E),
            new ThaiPuaMapping(0x0000, 0x0000, 0x0000),
    };

    /**
     * Indexed by getConsonantType (0 to 4); the value is the row of THAI_ABOVE_STATE_MACHINE used
     * for the first mark after that base. For example, consonant type 1 starts at row 1, and type
     * 4 starts at row 3, whose three edges are identical.
     */
    private static final int[] THAI_ABOVE_START_STATE = new int[]{0, 1, 0, 0, 3};

    /**
     * Rows are states and columns are mark types 0 to 2 from getMarkType. Each edge supplies the
     * next state and an action for doThaiPuaShaping.
     */
    private static final ThaiAboveStateMachineEdge[][] THAI_ABOVE_STATE_MACHINE = new ThaiAboveStateMachineEdge[][]{
            {new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 0), new ThaiAboveStateMachineEdge(1, 3),},
            {new ThaiAboveStateMachineEdge(2, 2), new ThaiAboveStateMachineEdge(0, 1), new ThaiAboveStateMachineEdge(3, 2),},
            {new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 2), new ThaiAboveStateMachineEdge(2, 3),},
            {new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 3),},
    };

    /**
     * Indexed the same way for the below machine: type 2 starts at row 1, and types 3 and 4 both
     * start at row 2.
     */
    private static final int[] THAI_BELOW_START_STATE = new int[]{0, 0, 1, 2, 2};

    private static final ThaiBelowStateMachineEdge[][] THAI_BELOW_STATE_MACHINE = new ThaiBelowStateMachineEdge[][]{
            {new ThaiBelowStateMachineEdge(0, 0), new ThaiBelowStateMachineEdge(0, 2), new ThaiBelowStateMachineEdge(0, 0),},
            {new ThaiBelowStateMachineEdge(0, 1), new ThaiBelowStateMachineEdge(4, 2), new ThaiBelowStateMachineEdge(0, 1),},
            {new ThaiBelowStateMachineEdge(0, 2), new ThaiBelowStateMachineEdge(1, 2), new ThaiBelowStateMachineEdge(0, 2),},
    };

    /**
     * No splitting happens: the result always holds one cluster built from the whole line.
     */
    public static List<ThaiCluster> splitThaiGlyphLineIntoClusters(final GlyphLine line) {
        List<ThaiCluster> res = new ArrayList<>();
        res.add(new ThaiCluster(line));
        return res;
    }

    /**
     * Glyphs before the first base are stepped from the non-consonant start states. base stays at
     * cluster.start until a base is seen, so an action 4 reached there reshapes the glyph at
     * cluster.start.
     */
    private static void doThaiPuaShaping(ThaiCluster cluster, TrueTypeFont font) {
        // start states for a non-consonant base
        int aboveState = THAI_ABOVE_START_STATE[4];
        int belowState = THAI_BELOW_START_STATE[4];
        int base = cluster.start;

        int i;
        int markType;
        for (i = cluster.start; i < cluster.end; i++) {
            markType = getMarkType(cluster.get(i).getUnicode());
            // Mark type 3 covers every code point outside the listed mark ranges, so any such
            // glyph, consonant or not, restarts both machines. For example, 0x0E0D gives consonant
            // type 2, above state 0 and below state 1.
            if (markType == 3) {
                int consonantType = getConsonantType(cluster.get(i).getUnicode());
                aboveState = THAI_ABOVE_START_STATE[consonantType];
                belowState = THAI_BELOW_START_STATE[consonantType];
                base = i;
            } else {
                // Both machines advance on every mark, but only one action is applied. The above
                // action wins when it is nonzero, so a below action is used only when the above
                // edge gives 0.
                ThaiAboveStateMachineEdge aboveEdge = THAI_ABOVE_STATE_MACHINE[aboveState][markType];
                ThaiBelowStateMachineEdge belowEdge = THAI_BELOW_STATE_MACHINE[belowState][markType];
                aboveState = aboveEdge.getNextState();
                belowState = belowEdge.getNextState();

                int action;
                if (aboveEdge.getAction() != 0) {
                    action = aboveEdge.getAction();
                } else {
                    action = belowEdge.getAction();
                }

                // this action reshapes the base consonant instead of the mark
                if (action == 4) {
                    // ActualText is set before the glyph is replaced, so extracted text keeps the
                    // original code point. A glyph already inside an ActualText part, such as one
                    // produced by Sara Am decomposition, keeps that part.
                    if (!isGlyphGroupedByActualText(cluster, base)) {
                        cluster.setActualText(base, base + 1, cluster.toUnicodeString(base, base+1));
                    }
                    cluster.set(base, font.getGlyph(thaiPuaShape(cluster.get(base).getUnicode(), action, font)));
                } else {
                    if (!isGlyphGroupedByActualText(cluster, i)) {
                        cluster.setActualText(i, i+1, cluster.toUnicodeString(i, i+1));
                    }
                    // Action 0 also reaches this line: thaiPuaShape returns the same code point,
                    // yet the glyph is still fetched again from the font and given ActualText.
                    cluster.set(i, font.getGlyph(thaiPuaShape(cluster.get(i).getUnicode(), action, font)));
                }
            }
        }
    }

    /**
     * Decomposes Sara Am into Nikhahit and Sara Aa, moving Nikhahit before the tone marks that precede it.
     */
    public static boolean preprocessThaiText(TrueTypeFont font, ThaiCluster cluster, boolean hasPuaRecord) {

        boolean composed = false;
        int i;

        Glyph g;
        // i is not advanced after a decomposition; whatever glyph now sits at i is examined on the
        // next pass.
        for (i = cluster.start; i < cluster.end; ) {
            g = cluster.get(i);
            if (ThaiUtil.isSaraAm(g.getUnicode())) {
                int u = g.getUnicode();

                // inserts Nikhahit before Sara Am
                cluster.add(i, font.getGlyph(ThaiUtil.nikhahitFromSaraAm(u)));

                // [Sara Am] becomes [Nikhahit, Sara Aa]
                cluster.setActualText(i, i + 2, cluster.toUnicodeString(i + 1, i + 2));

                cluster.set(i + 1, font.getGlyph(ThaiUtil.saraAAFromSaraAm(u)));

                // end grows by one to cover the inserted glyph; without it, this loop and the
                // later shaping would stop one glyph short.
                cluster.end++;

                int limit = i + 2;
                int nth = i;
                int nikhahitIndex = i;

                //move Nikhahit before the tone marks preceding it
                while (nth > 0
                        && ThaiUtil.isToneMark(cluster.get(nth - 1).getUnicode())) {
                    nth--;
                }

                // True only when at least one tone mark was passed (nth < i), and limit - nth - 2
                // equals that count. For example, [C, T, Sara Am] with i = 2 becomes [C, T,
                // Nikhahit, Sara Aa]; limit is 4 and nth falls to 1, so one glyph shifts and the
                // line ends as [C, Nikhahit, T, Sara Aa].
                if (nth + 2 < limit) {
                    Glyph nikhahit;
                    nikhahit = cluster.get(nikhahitIndex);
                    // The text of the whole range is read before the shift and reapplied after it,
                    // so a single ActualText spans the tone marks, Nikhahit and Sara Aa.
                    String actualText = cluster.toUnicodeString(nth, limit);
                    cluster.memMove(nth + 1, nth, limit - nth - 2);
                    cluster.set(nth, nikhahit);

                    // re-adjust ActualText to cover the moved glyphs
                    cluster.setActualText(nth, limit, actualText);
                }

                composed = true;
            } else {
                i++;
            }
        }

        // PUA shaping runs after decomposition, so the state machines see Nikhahit and Sara Aa
        // rather than Sara Am.
        if (!hasPuaRecord) {
            doThaiPuaShaping(cluster, font);
        }

        return composed;
    }

    /**
     * Action 0 and unknown actions return u unchanged. Otherwise the first row matching u decides:
     * its first alternative if the font maps it to a glyph with a code above 0, else its second,
     * else u. A code point missing from the chosen table also comes back as u; for example, action
     * 4 changes only 0x0E0D and 0x0E10.
     */
    private static int thaiPuaShape(final int u, final int shapeAction, final FontProgram fontProgram) {
        if (shapeAction == 0) {
            return u;
        }

        ThaiPuaMapping[] mappings;
        switch (shapeAction) {
            case 1:
                mappings = SD_MAPPINGS;
                break;
            case 3:
                mappings = SDL_MAPPINGS;
                break;
            case 2:
                mappings = SL_MAPPINGS;
                break;
            case 4:
                mappings = RD_MAPPINGS;
                break;
            default:
                return u;
        }

        int i;
        Glyph g;
        for (i = 0; i < mappings.length; i++) {
            if (mappings[i].u == u) {
                if ((g = fontProgram.getGlyph(mappings[i].winPua)) != null &&
                        g.getCode() > 0
                        ) {
                    return mappings[i].winPua;
                }

                if ((g = fontProgram.getGlyph(mappings[i].macPua)) != null &&
                        g.getCode() > 0
                        ) {
                    return mappings[i].macPua;
                }
                return u;
            }
        }

        return u;
    }

    /**
     * The result is a column index into both state machines. The value 3 means the code point is
     * not one of the listed marks, and doThaiPuaShaping treats such a glyph as a new base.
     */
    private static int getMarkType(int character) {
        if (character == 0x0E31
                || inRange(character, 0x0E34, 0x0E37)
                || character == 0x0E47
                || inRange(character, 0x0E4D, 0x0E4E)
                ) {
            return 0;
        }
        if (inRange(character, 0x0E38, 0x0E3A)) {
            return 1;
        }
        if (inRange(character, 0x0E48, 0x0E4C)) {
            return 2;
        }
        return 3;
    }

    /**
     * @param character thai unicode code point
     * @return consonant type from 0 to 3, or 4 for a non-consonant
     */
    private static int getConsonantType(int character) {
        // The special cases are tested before the 0x0E01 to 0x0E2E range so that range does not
        // absorb them. For example, 0x0E1B gives 1, 0x0E01 gives 0, and 0x0E30 gives 4 because it
        // lies past 0x0E2E.
        if (character == 0x0E1B
                || character == 0x0E1D
                || character == 0x0E1F ) {
            return 1;
        } else if (character == 0x0E0D
                || character == 0x0E10) {
            return 2;
        } else if (character == 0x0E0E
                || character == 0x0E0F ) {
            return 3;
        } else if (inRange(character, 0x0E01, 0x0E2E) ) {
            return 0;
        }

        return 4;
    }

    /**
     * Checks whether the glyph at the given index is already covered by an ActualText part.
     */
    private static boolean isGlyphGroupedByActualText(GlyphLine line, int glyphIndex) {
        // Every call scans the line's parts from the start, so the cost grows with line length.
        // Parts without ActualText are ignored, and a part's end index is exclusive.
        ActualTextIterator it = new ActualTextIterator(line);
        while (it.hasNext()) {
            GlyphLine.GlyphLinePart part = it.next();
            if (part.actualText != null) {
                if (part.start <= glyphIndex && glyphIndex < part.end) {
                    return true;
                }
            }
        }
        return false;
    }


    private static boolean inRange(int value, int min, int max) {
        // Once value is at least min, the offset comparison holds exactly when value lies in the
        // range. For example, inRange(0x0E36, 0x0E34, 0x0E37) is true.
        return value >= min && value - min <= max - min;
    }
}
