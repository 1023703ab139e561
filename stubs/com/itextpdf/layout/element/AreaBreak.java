// Stand-in for iText 7's AreaBreak (com.itextpdf.layout.element): the Document starts a new page.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.AreaBreakType;

public class AreaBreak {
    private final AreaBreakType type;

    public AreaBreak(AreaBreakType type) { this.type = type; }

    public AreaBreakType getType() { return type; }
}
