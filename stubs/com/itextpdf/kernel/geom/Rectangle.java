// Stand-in for iText 7's Rectangle (com.itextpdf.kernel.geom).
package com.itextpdf.kernel.geom;

/**
 * Holds only a size; iText's Rectangle also keeps x and y.
 */
public class Rectangle {
    private final float width, height;

    public Rectangle(float width, float height) { this.width = width; this.height = height; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
