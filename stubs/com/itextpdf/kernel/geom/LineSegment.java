// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.geom;

/**
 * Keeps only the two end points, while iText's LineSegment also computes its length and can be
 * transformed by a matrix.
 */
public class LineSegment {
    private final Vector startPoint;
    private final Vector endPoint;

    public LineSegment(Vector startPoint, Vector endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public Vector getStartPoint() {
        return startPoint;
    }

    public Vector getEndPoint() {
        return endPoint;
    }
}
