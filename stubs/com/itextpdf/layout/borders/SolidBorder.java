// Stand-in for iText 7's SolidBorder (com.itextpdf.layout.borders).
package com.itextpdf.layout.borders;

import com.itextpdf.kernel.colors.Color;

public class SolidBorder extends Border {
    public SolidBorder(Color color, float width) { super(color, width); }
}
