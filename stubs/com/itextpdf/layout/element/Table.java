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
    private final List<Cell> cells = new ArrayList<>();
    private boolean fullWidth;
    private int filled;

    /** Columns of equal share. */
    public Table(int numColumns) {
        weights = new float[numColumns];
        Arrays.fill(weights, 1);
    }

    /** Columns whose widths are relative to each other. */
    public Table(float[] columnWidths) { weights = columnWidths.clone(); }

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
        PdfPTable table = new PdfPTable(weights);
        float[] columns = new float[n];
        float sum = 0, total;
        for (float w : weights) sum += w;
        if (fullWidth) {
            table.setWidthPercentage(100);
            total = width;
            for (int i = 0; i < n; i++) columns[i] = weights[i] / sum * width;
        } else {
            columns = naturalColumns(style);
            total = 0;
            for (float c : columns) total += c;
            if (total > width) for (int i = 0; i < n; i++) columns[i] *= width / total;
            total = Math.min(total, width);
            table.setTotalWidth(columns);
            table.setLockedWidth(true);
        }
        table.setHorizontalAlignment(props.containsKey("halign") ? alignment(props.get("halign")) : Element.ALIGN_LEFT);
        table.setSpacingBefore(num("marginTop", 0));
        table.setSpacingAfter(num("marginBottom", 0));
        table.getDefaultCell().setBorder(com.lowagie.text.Rectangle.NO_BORDER);
        int col = 0;
        for (Cell cell : cells) {
            float cellWidth = 0;
            for (int i = col; i < Math.min(n, col + cell.colspan); i++) cellWidth += columns[i];
            table.addCell((com.lowagie.text.pdf.PdfPCell) cell.toOpenPdf(style, cellWidth, Float.MAX_VALUE));
            col = (col + cell.colspan) % n;
        }
        // OpenPDF would drop a last row that is not full
        if (col != 0) table.completeRow();
        return table;
    }

    private float[] naturalColumns(Map<String, Object> style) {
        float[] columns = new float[weights.length];
        int col = 0;
        for (Cell cell : cells) {
            if (cell.colspan == 1) columns[col] = Math.max(columns[col], cell.naturalWidth(style) + 2);
            col = (col + cell.colspan) % weights.length;
        }
        return columns;
    }

    @Override
    float naturalWidth(Map<String, Object> inherited) {
        float total = 0;
        for (float c : naturalColumns(style(inherited))) total += c;
        return total;
    }
}
