// Stand-in for the typography add-on's ThaiPuaMapping (com.itextpdf.typography.ordering.thai): a code point and its Windows and Mac private-use variants.
package com.itextpdf.typography.ordering.thai;

public class ThaiPuaMapping {
    public final int u, winPua, macPua;

    public ThaiPuaMapping(int u, int winPua, int macPua) {
        this.u = u;
        this.winPua = winPua;
        this.macPua = macPua;
    }
}
