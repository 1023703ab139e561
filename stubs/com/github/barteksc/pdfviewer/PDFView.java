// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer): shows the first page of a PDF file as a picture.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class PDFView extends ImageView {
    private File file;

    public PDFView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Configurator fromFile(File file) { return new Configurator(file); }

    /** The file last loaded, or null. */
    public File getFile() { return file; }

    public class Configurator {
        private final File file;

        Configurator(File file) { this.file = file; }

        /** Links are not drawn in a picture; kept for the caller's chain. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) { return this; }

        /** Only one page is shown, so there is no gap between pages. */
        public Configurator spacing(int spacing) { return this; }

        public void load() {
            PDFView.this.file = file;
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor);
                 PdfRenderer.Page page = renderer.openPage(0)) {
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                setImageBitmap(bitmap);
            } catch (Exception | LinkageError e) {
                // no page renderer on this platform, or not a PDF: the view stays empty
            }
        }
    }
}
