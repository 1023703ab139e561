// Stand-in for iText 7's Paragraph (com.itextpdf.layout.element), drawn as an OpenPDF Paragraph.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.BaseDirection;
import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfContentByte;

import java.util.Map;

public class Paragraph extends AbstractElement<Paragraph> implements IBlockElement {
    private final String text;

    public Paragraph(String text) { this.text = text; }

    boolean isRightToLeft(Map<String, Object> inherited) { return style(inherited).get("dir") == BaseDirection.RIGHT_TO_LEFT; }

    @Override
    public Element toOpenPdf(Map<String, Object> inherited, float width, float height) {
        Map<String, Object> style = style(inherited);
        float size = fontSize(style);
        Chunk chunk = new Chunk(text, new Font(baseFont(style), size));
        if (Boolean.TRUE.equals(style.get("bold"))) chunk.setTextRenderMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE, size / 30f, null);
        com.lowagie.text.Paragraph paragraph = new com.lowagie.text.Paragraph(chunk);
        // iText's paragraph defaults: 1.35 line leading and a small margin above and below
        paragraph.setLeading(0, num("leading", 1.35f));
        paragraph.setSpacingBefore(num("marginTop", 4));
        paragraph.setSpacingAfter(num("marginBottom", 4));
        paragraph.setAlignment(alignment(style.get("align")));
        return paragraph;
    }

    @Override
    float naturalWidth(Map<String, Object> inherited) {
        Map<String, Object> style = style(inherited);
        float size = fontSize(style);
        return baseFont(style).getWidthPoint(text, size) + (Boolean.TRUE.equals(style.get("bold")) ? size / 15f : 0);
    }
}
