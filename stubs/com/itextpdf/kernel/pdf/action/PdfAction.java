// Stand-in for iText 7's PdfAction (com.itextpdf.kernel.pdf.action): only URI actions.
package com.itextpdf.kernel.pdf.action;

public class PdfAction {
    private final String uri;

    private PdfAction(String uri) { this.uri = uri; }

    public static PdfAction createURI(String uri) { return new PdfAction(uri); }

    public String getUri() { return uri; }
}
