// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf.canvas.parser;

import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.parser.data.TextRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;
import java.io.*;
import org.apache.pdfbox.text.*;

/**
 * Hands each glyph of a page, as PDFBox's PDFTextStripper finds it, to the listener as RENDER_TEXT.
 */
public class PdfCanvasProcessor {
    private final IEventListener listener;

    public PdfCanvasProcessor(IEventListener listener) {
        this.listener = listener;
    }

    public void processPageContent(PdfPage page) {
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void processTextPosition(TextPosition text) {
                // One event per glyph here; iText sends one per text-showing operator, holding
                // that operator's whole string.
                listener.eventOccurred(new TextRenderInfo(text), EventType.RENDER_TEXT);
            }
        };
        stripper.setStartPage(page.pageNum);
        stripper.setEndPage(page.pageNum);
        try {
            stripper.getText(page.document);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
