// Stand-in for iText 7's AbstractElement (com.itextpdf.layout.element): properties set on an element, turned into OpenPDF objects when the Document adds it.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.action.PdfAction;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.properties.BaseDirection;
import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.layout.properties.UnitValue;
import com.itextpdf.layout.properties.VerticalAlignment;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractElement<T extends AbstractElement<T>> {
    /** Text properties that nested content takes over from its container unless it sets its own. */
    private static final List<String> INHERITED = List.of("font", "size", "bold", "align", "dir");
    private static BaseFont helvetica;

    final Map<String, Object> props = new HashMap<>();

    @SuppressWarnings("unchecked")
    T set(String key, Object value) {
        props.put(key, value);
        return (T) this;
    }

    public T setFont(PdfFont font) { return set("font", font); }
    public T setFontSize(float size) { return set("size", size); }
    public T setBold() { return set("bold", true); }
    public T setTextAlignment(TextAlignment alignment) { return set("align", alignment); }
    public T setBaseDirection(BaseDirection direction) { return set("dir", direction); }
    public T setFontScript(Character.UnicodeScript script) { return set("script", script); }
    public T setHorizontalAlignment(HorizontalAlignment alignment) { return set("halign", alignment); }
    public T setVerticalAlignment(VerticalAlignment alignment) { return set("valign", alignment); }
    public T setBackgroundColor(Color color) { return set("background", color); }
    public T setAction(PdfAction action) { return set("action", action); }
    public T setMultipliedLeading(float leading) { return set("leading", leading); }
    public T setWidth(float width) { return set("width", width); }
    public T setHeight(float height) { return set("height", height); }
    public T setBorder(Border border) { return setBorderTop(border).setBorderRight(border).setBorderBottom(border).setBorderLeft(border); }
    public T setBorderTop(Border border) { return set("borderTop", border); }
    public T setBorderRight(Border border) { return set("borderRight", border); }
    public T setBorderBottom(Border border) { return set("borderBottom", border); }
    public T setBorderLeft(Border border) { return set("borderLeft", border); }
    /** Cell margins are kept but not drawn, as in a table whose cell borders are collapsed. */
    public T setMargin(float margin) { return setMarginTop(margin).setMarginBottom(margin); }
    public T setMarginTop(float margin) { return set("marginTop", margin); }
    public T setMarginBottom(float margin) { return set("marginBottom", margin); }
    public T setPadding(float padding) { return setPaddingTop(padding).setPaddingBottom(padding).set("paddingLeft", padding).set("paddingRight", padding); }
    public T setPaddingTop(float padding) { return set("paddingTop", padding); }
    public T setPaddingBottom(float padding) { return set("paddingBottom", padding); }

    /** The height given to setHeight, or null when none was set. */
    public UnitValue getHeight() {
        Float height = (Float) props.get("height");
        return height == null ? null : UnitValue.createPointValue(height);
    }

    float num(String key, float fallback) {
        Object value = props.get(key);
        return value == null ? fallback : (Float) value;
    }

    /** The inherited text properties with this element's own ones laid over them. */
    Map<String, Object> style(Map<String, Object> inherited) {
        Map<String, Object> style = new HashMap<>(inherited);
        for (String key : INHERITED) if (props.containsKey(key)) style.put(key, props.get(key));
        return style;
    }

    static BaseFont baseFont(Map<String, Object> style) {
        PdfFont font = (PdfFont) style.get("font");
        if (font != null) return font.getBaseFont();
        try {
            if (helvetica == null) helvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            return helvetica;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static float fontSize(Map<String, Object> style) {
        Object size = style.get("size");
        return size == null ? 12 : (Float) size;
    }

    static int alignment(Object alignment) {
        if (alignment == TextAlignment.CENTER || alignment == HorizontalAlignment.CENTER) return Element.ALIGN_CENTER;
        if (alignment == TextAlignment.RIGHT || alignment == HorizontalAlignment.RIGHT) return Element.ALIGN_RIGHT;
        return Element.ALIGN_LEFT;
    }

    /** The OpenPDF element for this one, laid out in the given width (and height, for images). */
    public abstract Element toOpenPdf(Map<String, Object> inherited, float width, float height);

    /** The width the content needs on one line, for tables sized by their content. */
    abstract float naturalWidth(Map<String, Object> inherited);
}
