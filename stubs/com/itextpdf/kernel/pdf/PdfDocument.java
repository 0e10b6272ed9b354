// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf;

import java.io.*;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    private final PDDocument document;

    public PdfDocument(PdfReader reader) throws IOException {
        this.document = Loader.loadPDF(new File(reader.filename));
    }

    /**
     * No range check here, unlike iText, which throws for a page number out of range.
     */
    public PdfPage getPage(int pageNum) {
        return new PdfPage(document, pageNum);
    }

    public void close() throws IOException {
        document.close();
    }
}
