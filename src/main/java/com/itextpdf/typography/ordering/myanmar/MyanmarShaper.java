/*
 * Gives Myanmar glyphs a category and a placement slot, then reorders a consonant syllable by
 * those slots. setMyanmarProperties works on one glyph: it unpacks a category and position from
 * IndicTable, overrides the category for listed code points, and refines category 7 by its
 * position. initialReorderingConsonantSyllable works on a whole cluster: it reads those categories
 * and stored positions, finds the base, gives every glyph an IndicPosition slot, and then calls
 * sortByPosition. Its check for pre-base post-base glyphs relies on positions already stored on
 * the glyphs, such as those setMyanmarProperties writes.
 */
package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.typography.ordering.indic.IndicPosition;
import com.itextpdf.typography.ordering.indic.IndicTable;

public abstract class MyanmarShaper {

    private MyanmarShaper() {
    }

    public static void initialReorderingConsonantSyllable(MyanmarCluster cluster) {

        MyanmarCluster.MyanmarGlyph g;
        boolean matchPrefix1;

        int cluster_size = cluster.size();

        int position;
        int base;
        // A prefix is recognised only when the cluster has at least three glyphs and they open
        // with categories 16, 18, 4. The three prefix glyphs are later placed after the main part,
        // and the base search starts at index 3. The assignments to g inside the condition serve
        // only the tests.
        if (3 <= cluster_size
                && (g = (MyanmarCluster.MyanmarGlyph) cluster.get(0)).category == 16
                && (g = (MyanmarCluster.MyanmarGlyph) cluster.get(1)).category == 18
                && (g = (MyanmarCluster.MyanmarGlyph) cluster.get(2)).category == 4) {

            matchPrefix1 = true;
            position = 3;
            base = 0;
        } else {
            matchPrefix1 = false;
            position = 0;
            base = cluster_size;
        }

        //without the prefix the base defaults to the start of the scan
        if (!matchPrefix1) {
            // Without a prefix, base starts at 0 rather than cluster_size, so a cluster with no
            // consonant treats glyph 0 as its base. With the prefix, base stays 0 unless a
            // consonant is found from index 3 on.
            base = position;
        }

        //the first consonant after the prefix is the base
        for (; position < cluster_size; position++) {
            g = (MyanmarCluster.MyanmarGlyph) cluster.get(position);
            if (MyanmarUtil.isConsonant(cluster.get(position), g.category)) {
                base = position;
                break;
            }
        }

        int i;
        int offset;
        int state;

        //place the prefix glyphs after the main part
        for (i = 0, offset = matchPrefix1 ? 3 : 0;
             i < 0 + offset;
             i++) {

            g = (MyanmarCluster.MyanmarGlyph) cluster.get(i);
            if (i == 0)
                g.position = IndicPosition.POS_AFTER_MAIN;
            else {
                g.position = IndicPosition.POS_AFTER_MAIN;
            }
        }

        //glyphs before the base
        for (; i < base; i++) {
            g = (MyanmarCluster.MyanmarGlyph) cluster.get(i);
            g.position = IndicPosition.POS_PRE_C;
        }

        //base glyph, if any
        if (i < cluster_size) {
            g = (MyanmarCluster.MyanmarGlyph) cluster.get(i);
            g.position = IndicPosition.POS_BASE_C;
            i++;
        }

        //reposition the glyphs after the base
        state = IndicPosition.POS_AFTER_MAIN;
        for (; i < cluster_size; i++) {
            g = (MyanmarCluster.MyanmarGlyph) cluster.get(i);
            // Category 22 always goes before the base, even though it follows the base in the
            // cluster.
            if (g.category == 22) {
                g.position = IndicPosition.POS_PRE_C;
                continue;
            }

            // A post-base glyph whose stored position is already below POS_BASE_C (4) keeps it. An
            // example is a category 28 glyph, which setMyanmarProperties puts at POS_PRE_M.
            if (g.position < IndicPosition.POS_BASE_C) { //leave prebase
                continue;
            }

            // A variation selector (category 30) keeps to the glyph it follows.
            if (g.category == 30) {
                // i - 1 is always in range here, because the base glyph was consumed before this
                // loop. The previous glyph's position has already been set in this pass.
                g.position = ((MyanmarCluster.MyanmarGlyph) cluster.get(i - 1)).position;
                continue;
            }

            if (state == IndicPosition.POS_AFTER_MAIN
                    && g.category == 27) {
                g.position = IndicPosition.POS_BELOW_C;
                state = IndicPosition.POS_BELOW_C;
            } else if (state == IndicPosition.POS_BELOW_C
                    && g.category == 10) {
                g.position = IndicPosition.POS_BEFORE_SUB;
            } else if (state == IndicPosition.POS_BELOW_C
                    && g.category == 27) {
                g.position = state;
            } else if (state == IndicPosition.POS_BELOW_C
                    && g.category != 10) {

                state = IndicPosition.POS_AFTER_SUB;
                g.position = IndicPosition.POS_AFTER_SUB;
            } else {
                g.position = state;
            }
        }

        //reorder by position
        cluster.sortByPosition();
    }

    public static void setMyanmarProperties(MyanmarCluster.MyanmarGlyph glyph) {
        if (!glyph.hasValidUnicode()) {
            return;
        }

        int u = glyph.getUnicode();

        // The table packs the category in the low 7 bits and the position from bit 8 up; bit 7 is
        // dropped by the mask. For example, props 0x0B07 gives type 7 and position 11
        // (POS_POST_C), which the block below turns into category 29.
        int props = IndicTable.getCategories(u);
        int type = props & 0x7F;
        int position = props >> 8;

        //update category
        if (MyanmarUtil.inRange(u, 0xFE00, 0xFE0F)) { //variation selector
            type = 30;
        } else {

            // These cases replace only the category; the position read from the table is kept. A
            // code point not listed keeps the table's category.
            switch (u) {
                case 0x002D:
                case 0x00A0:
                case 0x00D7:
                case 0x2012:
                case 0x2013:
                case 0x2014:
                case 0x2015:
                case 0x2022:
                case 0x25CC:
                case 0x25FB:
                case 0x25FC:
                case 0x25FD:
                case 0x25FE:
                    type = 11;
                    break;
                case 0x1004:
                case 0x101B:
                case 0x105A:
                    type = 16;
                    break;
                case 0x1032:
                case 0x1036:
                    type = 10;
                    break;
                case 0x1038:
                case 0x1087:
                case 0x1088:
                case 0x1089:
                case 0x108A:
                case 0x108B:
                case 0x108C:
                case 0x108D:
                case 0x108F:
                case 0x109A:
                case 0x109B:
                case 0x109C:
                    type = 8;
                    break;
                case 0x104E:
                    type = 1;
                    break;
                case 0x103D:
                case 0x1082:
                    type = 23;
                    break;
                case 0x103A:
                    type = 18;
                    break;
                case 0x103B:
                case 0x105E:
                case 0x105F:
                    type = 24;
                    break;
                case 0x103C:
                    type = 22;
                    break;
                case 0x103E:
                case 0x1060:
                    type = 21;
                    break;
                case 0x1040:
                case 0x1041:
                case 0x1042:
                case 0x1043:
                case 0x1044:
                case 0x1045:
                case 0x1046:
                case 0x1047:
                case 0x1048:
                case 0x1049:
                case 0x1090:
                case 0x1091:
                case 0x1092:
                case 0x1093:
                case 0x1094:
                case 0x1095:
                case 0x1096:
                case 0x1097:
                case 0x1098:
                case 0x1099:
                    type = 19;
                    break;
                case 0x104A:
                case 0x104B:
                    type = 31;
                    break;
                case 0x1063:
                case 0x1064:
                case 0x1069:
                case 0x106A:
                case 0x106B:
                case 0x106C:
                case 0x106D:
                case 0xAA7B:
                    type = 25;
                    break;
                default:
                    break;
            }
        }

        // Only category 7 is refined by position: pre-consonant becomes 28 and moves to POS_PRE_M,
        // above becomes 26, below 27 and post 29. Any other position leaves it at 7. This runs
        // after the overrides, so a code point overridden to another category skips it.
        if (type == 7) {
            switch (position) {
                case IndicPosition.POS_PRE_C:
                    type = 28;
                    position = IndicPosition.POS_PRE_M;
                    break;
                case IndicPosition.POS_ABOVE_C:
                    type = 26;
                    break;
                case IndicPosition.POS_BELOW_C:
                    type = 27;
                    break;
                case IndicPosition.POS_POST_C:
                    type = 29;
                    break;
            }
        }

        glyph.category = type;
        glyph.position = position;
    }
}
