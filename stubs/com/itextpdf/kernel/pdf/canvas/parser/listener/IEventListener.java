// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.pdf.canvas.parser.listener;

import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;
import java.util.Set;

public interface IEventListener {
    void eventOccurred(IEventData data, EventType type);

    Set<EventType> getSupportedEvents();
}
