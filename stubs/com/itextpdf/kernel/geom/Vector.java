// Stand-in for iText 7 (AGPL).
package com.itextpdf.kernel.geom;

/**
 * Has none of iText's vector arithmetic, such as cross, dot, subtract or length.
 */
public class Vector {
    private final float[] values;

    public Vector(float x, float y, float z) {
        this.values = new float[]{x, y, z};
    }

    public float get(int index) {
        return values[index];
    }
}
