// Stand-in for iText 7's ByteArrayOutputStream (com.itextpdf.io.source).
package com.itextpdf.io.source;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
