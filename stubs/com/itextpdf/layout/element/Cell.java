// Stand-in for iText 7's Cell (com.itextpdf.layout.element), drawn as an OpenPDF PdfPCell.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.colors.ColorConstants;
import com.itextpdf.kernel.pdf.action.PdfAction;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.borders.SolidBorder;
import com.itextpdf.layout.properties.VerticalAlignment;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Cell extends AbstractElement<Cell> {
    /** iText's default cell border: 0.5pt black on every side. */
    private static final Border DEFAULT_BORDER = new SolidBorder(ColorConstants.BLACK, 0.5f);

    final int rowspan, colspan;
    private final List<AbstractElement<?>> children = new ArrayList<>();

    public Cell(int rowspan, int colspan) {
        this.rowspan = rowspan;
        this.colspan = colspan;
    }

    public Cell add(IBlockElement element) {
        children.add((AbstractElement<?>) element);
        return this;
    }

    public Cell add(Image element) {
        children.add(element);
        return this;
    }

    private Border border(String side) { return props.containsKey(side) ? (Border) props.get(side) : DEFAULT_BORDER; }

    @Override
    public Element toOpenPdf(Map<String, Object> inherited, float width, float height) {
        PdfPCell cell = new PdfPCell();
        cell.setColspan(colspan);
        cell.setRowspan(rowspan);
        cell.setUseAscender(true);
        cell.setPaddingTop(num("paddingTop", 2));
        cell.setPaddingRight(num("paddingRight", 2));
        cell.setPaddingBottom(num("paddingBottom", 2));
        cell.setPaddingLeft(num("paddingLeft", 2));
        String[] sides = {"borderTop", "borderBottom", "borderLeft", "borderRight"};
        int[] flags = {Rectangle.TOP, Rectangle.BOTTOM, Rectangle.LEFT, Rectangle.RIGHT};
        int mask = 0;
        cell.setUseVariableBorders(true);
        for (int i = 0; i < 4; i++) {
            Border b = border(sides[i]);
            if (b == null) continue;
            mask |= flags[i];
            java.awt.Color c = b.getColor().toAwt();
            switch (flags[i]) {
                case Rectangle.TOP: cell.setBorderWidthTop(b.getWidth()); cell.setBorderColorTop(c); break;
                case Rectangle.BOTTOM: cell.setBorderWidthBottom(b.getWidth()); cell.setBorderColorBottom(c); break;
                case Rectangle.LEFT: cell.setBorderWidthLeft(b.getWidth()); cell.setBorderColorLeft(c); break;
                default: cell.setBorderWidthRight(b.getWidth()); cell.setBorderColorRight(c);
            }
        }
        // Each cell strokes all of its own sides here, so an edge shared by two cells is drawn by
        // both, whereas iText's collapsed table borders resolve a shared edge to one border.
        cell.setBorder(mask);
        Color background = (Color) props.get("background");
        if (background != null) cell.setBackgroundColor(background.toAwt());
        Object valign = props.get("valign");
        cell.setVerticalAlignment(valign == VerticalAlignment.MIDDLE ? Element.ALIGN_MIDDLE : valign == VerticalAlignment.BOTTOM ? Element.ALIGN_BOTTOM : Element.ALIGN_TOP);
        // a set height is the least height of the row; content that needs more makes it taller
        Float fixed = (Float) props.get("height");
        if (fixed != null) cell.setMinimumHeight(fixed);
        float contentWidth = width - cell.getPaddingLeft() - cell.getPaddingRight();
        float contentHeight = fixed != null ? fixed - cell.getPaddingTop() - cell.getPaddingBottom() : Float.MAX_VALUE;
        Map<String, Object> style = style(inherited);
        for (AbstractElement<?> child : children) {
            cell.addElement(child.toOpenPdf(style, contentWidth, contentHeight));
            // Any right-to-left paragraph turns the whole cell right-to-left here, including its
            // other paragraphs, while iText keeps the direction set on each paragraph.
            if (child instanceof Paragraph && ((Paragraph) child).isRightToLeft(style)) cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfAction action = (PdfAction) props.get("action");
        if (action != null) {
            cell.setCellEvent((c, position, canvases) -> {
                PdfWriter writer = canvases[0].getPdfWriter();
                writer.addAnnotation(new PdfAnnotation(writer, position.getLeft(), position.getBottom(), position.getRight(), position.getTop(),
                        new com.lowagie.text.pdf.PdfAction(action.getUri())));
            });
        }
        return cell;
    }

    @Override
    float naturalWidth(Map<String, Object> inherited) {
        float widest = 0;
        for (AbstractElement<?> child : children) widest = Math.max(widest, child.naturalWidth(style(inherited)));
        Float width = (Float) props.get("width");
        return Math.max(width == null ? 0 : width, widest + num("paddingLeft", 2) + num("paddingRight", 2) + 1);
    }
}
