// Stand-in for iText 7's Table (com.itextpdf.layout.element), drawn as an OpenPDF PdfPTable.
package com.itextpdf.layout.element;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Table extends AbstractElement<Table> implements IBlockElement {
    private final float[] weights;
    private final boolean weighted;
    private final List<Cell> cells = new ArrayList<>();
    private boolean fullWidth;
    private int filled;

    /** Columns of equal share. */
    public Table(int numColumns) {
        weights = new float[numColumns];
        Arrays.fill(weights, 1);
        weighted = false;
    }

    /** Columns whose widths are relative to each other. */
    public Table(float[] columnWidths) {
        weights = columnWidths.clone();
        weighted = true;
    }

    /** The table takes the whole width; otherwise it is as wide as its content. */
    public Table useAllAvailableWidth() {
        fullWidth = true;
        return this;
    }

    public Table addCell(Cell cell) {
        cells.add(cell);
        filled += cell.colspan;
        return this;
    }

    public int getNumberOfRows() { return (filled + weights.length - 1) / weights.length; }

    @Override
    public Element toOpenPdf(Map<String, Object> inherited, float width, float height) {
        Map<String, Object> style = style(inherited);
        int n = weights.length;
        float[] columns = new float[n];
        float sum = 0;
        for (float w : weights) sum += w;
        if (fullWidth && weighted) {
            for (int i = 0; i < n; i++) columns[i] = weights[i] / sum * width;
        } else {
            columns = contentColumns(style);
            float total = 0, most = 0;
            for (float c : columns) { total += c; most = Math.max(most, c); }
            if (total > width) {
                // too wide: narrow columns keep their width, the widest are cut to one common limit
                float low = 0, high = most;
                for (int k = 0; k < 30; k++) {
                    float limit = (low + high) / 2, sumCut = 0;
                    for (float c : columns) sumCut += Math.min(c, limit);
                    if (sumCut > width) high = limit; else low = limit;
                }
                for (int i = 0; i < n; i++) columns[i] = Math.min(columns[i], low);
            } else if (fullWidth) {
                for (int i = 0; i < n; i++) columns[i] += (width - total) / n; // the room left is shared out
            }
        }
        for (int i = 0; i < n; i++) columns[i] = Math.max(0.01f, columns[i]);
        PdfPTable table = new PdfPTable(columns);
        table.setTotalWidth(columns);
        table.setLockedWidth(true);
        table.setHorizontalAlignment(props.containsKey("halign") ? alignment(props.get("halign")) : Element.ALIGN_LEFT);
        table.setSpacingBefore(num("marginTop", 0));
        table.setSpacingAfter(num("marginBottom", 0));
        table.getDefaultCell().setBorder(com.lowagie.text.Rectangle.NO_BORDER);
        int col = 0;
        for (Cell cell : cells) {
            int span = Math.min(cell.colspan, n - col); // OpenPDF cuts a span at the row's end
            float cellWidth = 0;
            for (int i = col; i < col + span; i++) cellWidth += columns[i];
            table.addCell((com.lowagie.text.pdf.PdfPCell) cell.toOpenPdf(style, cellWidth, Float.MAX_VALUE));
            col = (col + span) % n;
        }
        // OpenPDF would drop a last row that is not full
        if (col != 0) table.completeRow();
        return table;
    }

    /** Columns as wide as their content needs on one line. */
    private float[] contentColumns(Map<String, Object> style) {
        int n = weights.length;
        float[] columns = new float[n];
        for (int pass = 0; pass < 2; pass++) { // single cells first, then spanning cells that need more
            int col = 0;
            for (Cell cell : cells) {
                int span = Math.min(cell.colspan, n - col);
                if ((span == 1) == (pass == 0)) {
                    float need = cell.naturalWidth(style) + 2, have = 0;
                    for (int i = col; i < col + span; i++) have += columns[i];
                    for (int i = col; i < col + span && need > have; i++) columns[i] += (need - have) / span;
                }
                col = (col + span) % n;
            }
        }
        return columns;
    }

    @Override
    float naturalWidth(Map<String, Object> inherited) {
        float total = 0;
        for (float c : contentColumns(style(inherited))) total += c;
        return total;
    }
}
