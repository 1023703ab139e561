// Stand-in for iText 7's IOException (com.itextpdf.io.exceptions), an unchecked error of the io layer.
package com.itextpdf.io.exceptions;

public class IOException extends RuntimeException {
    public IOException(String message, Throwable cause) { super(message, cause); }
}
