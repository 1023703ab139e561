// Stand-in for iText 7's Border (com.itextpdf.layout.borders): a colour and a width; NO_BORDER is null.
package com.itextpdf.layout.borders;

import com.itextpdf.kernel.colors.Color;

public abstract class Border {
    public static final Border NO_BORDER = null;

    private final Color color;
    private final float width;

    protected Border(Color color, float width) { this.color = color; this.width = width; }

    public Color getColor() { return color; }

    public float getWidth() { return width; }
}
