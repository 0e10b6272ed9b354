// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf;

public class PdfReader {
    final String filename;

    public PdfReader(String filename) {
        this.filename = filename;
    }
}
