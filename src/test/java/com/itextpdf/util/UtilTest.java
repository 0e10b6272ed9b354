/*
 * Checks TextLocationUtil on a one-line Helvetica PDF drawn with PDFBox, and checks
 * Text2ImageCreator against Java2D font metrics. Expected values come from the fonts' own metrics
 * rather than from fixed numbers.
 */
package com.itextpdf.util;

import static org.junit.Assert.*;
import com.itextpdf.kernel.pdf.*;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.font.*;
import org.junit.Test;

public class UtilTest {

    /** Also leaves target/sample.pdf for the README's example. */
    @Test
    public void locationIsWhereTheLastMatchEnds() throws Exception {
        // "Name" occurs twice and "a.b" ends the line, so a result shows which occurrence was
        // taken.
        String line = "Name: a.b Name: a.b";
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDDocument pdf = new PDDocument();
        PDPage page = new PDPage();
        pdf.addPage(page);
        PDPageContentStream content = new PDPageContentStream(pdf, page);
        content.beginText();
        content.setFont(font, 12);
        content.newLineAtOffset(100, 700);
        content.showText(line);
        content.endText();
        content.close();
        pdf.save("target/sample.pdf");
        pdf.close();
        PdfDocument document = new PdfDocument(new PdfReader("target/sample.pdf"));
        float[] end = TextLocationUtil.getLocation(document.getPage(1), "a\\.b");
        float[] inside = TextLocationUtil.getLocation(document.getPage(1), "Name");
        assertNull(TextLocationUtil.getLocation(document.getPage(1), "absent"));
        document.close();
        // Widths are in 1/1000 of the font size, so the line width times 12 / 1000, plus the start
        // x of 100, is where the last "a.b" ends.
        assertArrayEquals(new float[]{100 + font.getStringWidth(line) * 12 / 1000, 700}, end, 1);
        // The expected x is the end of the second "Name", not the first.
        assertArrayEquals(new float[]{100 + font.getStringWidth("Name: a.b Name") * 12 / 1000, 700}, inside, 1);
    }

    @Test
    public void imageIsSizedToTheTextAndOpaqueOnlyWhereDrawn() throws Exception {
        Font font = new Font(Font.DIALOG, Font.PLAIN, 36);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Text2ImageCreator.createImage("I", font)));
        Rectangle2D bounds = font.getStringBounds("I", new FontRenderContext(new AffineTransform(), false, false));
        // The expected width is the rounded bounds plus 1 and the height is the floored bounds
        // plus 3; bounds of 9.6 by 41.9 would give 11 by 44.
        assertEquals(Math.round(bounds.getWidth()) + 1, image.getWidth());
        assertEquals((int) Math.floor(bounds.getHeight()) + 3, image.getHeight());
        int opaque = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            // Alpha is the top byte of getRGB; some pixel in row 30 must be fully opaque, and the
            // corner must be fully transparent.
            opaque = Math.max(opaque, image.getRGB(x, 30) >>> 24);
        }
        assertEquals(255, opaque);
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        assertEquals(1, ImageIO.read(new ByteArrayInputStream(Text2ImageCreator.createImage(""))).getWidth());
    }
}
