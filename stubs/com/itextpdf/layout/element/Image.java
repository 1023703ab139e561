// Stand-in for iText 7's Image (com.itextpdf.layout.element), drawn as an OpenPDF Image.
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.lowagie.text.Element;

import java.util.Map;

public class Image extends AbstractElement<Image> {
    private final ImageData data;
    private boolean autoScale;

    public Image(ImageData data) { this.data = data; }

    public Image setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
        return this;
    }

    public float getImageWidth() { return data.getWidth(); }

    public float getImageHeight() { return data.getHeight(); }

    @Override
    public Element toOpenPdf(Map<String, Object> inherited, float width, float height) {
        com.lowagie.text.Image image = data.toOpenPdf();
        Float w = (Float) props.get("width"), h = (Float) props.get("height");
        if (w != null || h != null) {
            // one given side keeps the aspect ratio
            image.scaleAbsolute(w != null ? w : image.getWidth() * h / image.getHeight(), h != null ? h : image.getHeight() * w / image.getWidth());
            if (autoScale && (image.getScaledWidth() > width || image.getScaledHeight() > height)) image.scaleToFit(width, height);
        } else if (autoScale) {
            image.scaleToFit(width, height == Float.MAX_VALUE ? image.getHeight() * width / image.getWidth() : height);
        }
        image.setWidthPercentage(0);
        int align = alignment(props.get("halign"));
        image.setAlignment(align == Element.ALIGN_CENTER ? com.lowagie.text.Image.MIDDLE : align == Element.ALIGN_RIGHT ? com.lowagie.text.Image.RIGHT : com.lowagie.text.Image.LEFT);
        return image;
    }

    @Override
    float naturalWidth(Map<String, Object> inherited) {
        Float w = (Float) props.get("width");
        return w != null ? w : autoScale ? 0 : getImageWidth(); // an auto-scaled image takes the room it is given
    }
}
