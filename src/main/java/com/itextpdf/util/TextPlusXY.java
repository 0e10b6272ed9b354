package com.itextpdf.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's text with the baseline start and end point of every character.
 */
public class TextPlusXY implements CharSequence {
    private final StringBuilder text = new StringBuilder();
    private final List<float[]> points = new ArrayList<float[]>();

    /**
     * Appends one character with its baseline start (x, y) and end (endX, endY).
     */
    public void append(char c, float x, float y, float endX, float endY) {
        text.append(c);
        points.add(new float[]{x, y, endX, endY});
    }

    /**
     * The x where character index starts, or, for index == length(), where the last one ends.
     */
    public float xCoordAt(int index) {
        return coordAt(index, 0);
    }

    /**
     * The y where character index starts, or, for index == length(), where the last one ends.
     */
    public float yCoordAt(int index) {
        return coordAt(index, 1);
    }

    private float coordAt(int index, int axis) {
        return index < points.size() ? points.get(index)[axis] : points.get(index - 1)[axis + 2];
    }

    public int length() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
