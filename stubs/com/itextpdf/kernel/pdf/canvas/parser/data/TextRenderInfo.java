// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf.canvas.parser.data;

import com.itextpdf.kernel.geom.LineSegment;
import com.itextpdf.kernel.geom.Vector;
import java.util.*;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;

/**
 * One glyph as PDFBox places it, in PDF user space (origin bottom-left).
 */
public class TextRenderInfo implements IEventData {
    private final TextPosition position;

    public TextRenderInfo(TextPosition position) {
        this.position = position;
    }

    public String getText() {
        return position.getUnicode();
    }

    public LineSegment getBaseline() {
        Matrix matrix = position.getTextMatrix();
        float x = matrix.getTranslateX();
        float y = matrix.getTranslateY();
        return new LineSegment(new Vector(x, y, 1), new Vector(x + position.getWidth(), y, 1));
    }

    public List<TextRenderInfo> getCharacterRenderInfos() {
        // Only itself here; iText splits a multi-glyph string into one info per glyph.
        return Collections.singletonList(this);
    }
}
