// Stand-in for iText 7's layout Document (com.itextpdf.layout): lays each added element out at once through an OpenPDF Document.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.AbstractElement;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.element.IBlockElement;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Map;

public class Document {
    private final PdfDocument pdfDocument;
    private final PageSize pageSize;
    private float top = 36, right = 36, bottom = 36, left = 36;
    private com.lowagie.text.Document document;
    private PdfWriter writer;

    public Document(PdfDocument pdfDocument, PageSize pageSize) {
        this.pdfDocument = pdfDocument;
        this.pageSize = pageSize;
    }

    public void setTopMargin(float margin) { top = margin; }
    public void setRightMargin(float margin) { right = margin; }
    public void setBottomMargin(float margin) { bottom = margin; }
    public void setLeftMargin(float margin) { left = margin; }

    /** Opened on first use, so margins set after construction apply. */
    private com.lowagie.text.Document open() {
        if (document == null) {
            document = new com.lowagie.text.Document(new com.lowagie.text.Rectangle(pageSize.getWidth(), pageSize.getHeight()), left, right, top, bottom);
            writer = PdfWriter.getInstance(document, pdfDocument.getWriter().getOutputStream());
            document.open();
        }
        return document;
    }

    public Document add(IBlockElement element) {
        open().add(((AbstractElement<?>) element).toOpenPdf(Map.of(), document.right() - document.left(), Float.MAX_VALUE));
        return this;
    }

    public Document add(AreaBreak areaBreak) {
        open().newPage();
        return this;
    }

    /** Writes the file and closes the output stream. */
    public void close() {
        open();
        if (writer.getPageNumber() == 1) writer.setPageEmpty(false); // a document with nothing drawn still gets its page
        document.close();
    }

    public DocumentRenderer getRenderer() { return new DocumentRenderer(); }

    /** The free part of the current page, below what was added so far and above the bottom margin. */
    public class DocumentRenderer {
        public LayoutArea getCurrentArea() {
            open();
            return new LayoutArea(new Rectangle(document.right() - document.left(), writer.getVerticalPosition(true) - document.bottom()));
        }
    }

    public static class LayoutArea {
        private final Rectangle bBox;

        LayoutArea(Rectangle bBox) { this.bBox = bBox; }

        public Rectangle getBBox() { return bBox; }
    }
}
