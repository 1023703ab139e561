// Stand-in for iText 7's ImageDataFactory (com.itextpdf.io.image), decoding through OpenPDF.
package com.itextpdf.io.image;

import com.itextpdf.io.exceptions.IOException;

public final class ImageDataFactory {
    private ImageDataFactory() {}

    /** Throws IOException when the bytes are empty or not a known image format. */
    public static ImageData create(byte[] bytes) {
        try {
            if (bytes == null || bytes.length == 0) throw new java.io.IOException("empty image data");
            return new ImageData(com.lowagie.text.Image.getInstance(bytes));
        } catch (Exception e) {
            throw new IOException("Image format cannot be recognized.", e);
        }
    }
}
