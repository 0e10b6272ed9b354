// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * iText's PdfPage wraps a page dictionary of a PdfDocument, while this one holds only a PDFBox
 * document and a page number.
 */
public class PdfPage {
    public final PDDocument document;
    public final int pageNum;

    PdfPage(PDDocument document, int pageNum) {
        this.document = document;
        this.pageNum = pageNum;
    }
}
