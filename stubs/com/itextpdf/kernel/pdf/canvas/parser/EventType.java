// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf.canvas.parser;

public enum EventType {
    RENDER_TEXT
}
