// Stand-in for iText 7's PageSize (com.itextpdf.kernel.geom), sizes in points.
package com.itextpdf.kernel.geom;

public class PageSize extends Rectangle {
    public static final PageSize A4 = new PageSize(595, 842);
    public static final PageSize A6 = new PageSize(298, 420);

    public PageSize(float width, float height) { super(width, height); }
}
