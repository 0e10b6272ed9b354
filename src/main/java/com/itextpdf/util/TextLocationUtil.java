/*
 * Finds where a regular expression matches in a page's text and returns the coordinates at the end
 * of a match. The page overload runs a PdfCanvasProcessor with a TextPlusXYExtractionStrategy to
 * collect the text with per-character positions, then hands the result to the search overload.
 */
package com.itextpdf.util;

import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.parser.PdfCanvasProcessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLocationUtil {
    public static float[] getLocation(PdfPage page,String keyword){
        TextPlusXYExtractionStrategy extractionStrategy = new TextPlusXYExtractionStrategy();
        PdfCanvasProcessor parser = new PdfCanvasProcessor(extractionStrategy);
        parser.processPageContent(page);
        TextPlusXY textPlusXY = extractionStrategy.getResultantTextPlusXY();
        return getLocation(keyword,textPlusXY);
    }

    public static float[] getLocation(String keyword,TextPlusXY textPlusXY){
        boolean keywordFound = false;
        if(null == textPlusXY){
            throw new RuntimeException("TextPlusXY为空");
        }
        float[] location = new float[2];
        // keyword is compiled as a regex, so characters such as '.' or '(' keep their regex
        // meaning.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(textPlusXY);
        // The location of the last match wins.
        while (matcher.find()){
            keywordFound = true;
            location[0] = textPlusXY.xCoordAt(matcher.end());
            location[1] = textPlusXY.yCoordAt(matcher.end());
        }
        // Returns {x, y} at the end offset of the last match, or null when nothing matched.
        return keywordFound ? location : null;
    }

}
