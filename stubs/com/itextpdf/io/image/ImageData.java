// Stand-in for iText 7's ImageData (com.itextpdf.io.image): a decoded image held as an OpenPDF Image.
package com.itextpdf.io.image;

public class ImageData {
    private final com.lowagie.text.Image image;

    ImageData(com.lowagie.text.Image image) { this.image = image; }

    public float getWidth() { return image.getWidth(); }

    public float getHeight() { return image.getHeight(); }

    /** A fresh copy, so each use can be scaled on its own. */
    public com.lowagie.text.Image toOpenPdf() { return com.lowagie.text.Image.getInstance(image); }
}
