// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf.canvas.parser.data;

public interface IEventData {
}
