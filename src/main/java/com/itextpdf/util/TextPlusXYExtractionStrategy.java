/*
 * Turns each RENDER_TEXT event of a page parse into characters of one TextPlusXY, each with its
 * glyph's baseline start and end. Characters are added in event order, so text index i and point
 * index i always describe the same character. The result is complete only once parsing has
 * finished.
 */
package com.itextpdf.util;

import com.itextpdf.kernel.geom.Vector;
import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;
import com.itextpdf.kernel.pdf.canvas.parser.data.TextRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;

import java.util.Collections;
import java.util.Set;

/**
 * Collects the text of RENDER_TEXT events, character by character, with each one's baseline points.
 */
public class TextPlusXYExtractionStrategy implements IEventListener {
    private final TextPlusXY textPlusXY = new TextPlusXY();

    @Override
    public void eventOccurred(IEventData data, EventType type) {
        if (type != EventType.RENDER_TEXT) {
            return;
        }
        for (TextRenderInfo info : ((TextRenderInfo) data).getCharacterRenderInfos()) {
            Vector start = info.getBaseline().getStartPoint();
            Vector end = info.getBaseline().getEndPoint();
            // Every char of a multi-char glyph text gets the same two points, so there is still
            // one point entry per char.
            for (char c : info.getText().toCharArray()) {
                textPlusXY.append(c, start.get(0), start.get(1), end.get(0), end.get(1));
            }
        }
    }

    @Override
    public Set<EventType> getSupportedEvents() {
        return Collections.singleton(EventType.RENDER_TEXT);
    }

    /**
     * The text and points collected so far.
     */
    public TextPlusXY getResultantTextPlusXY() {
        return textPlusXY;
    }
}
