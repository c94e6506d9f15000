/*
 * Draws a rounded corner as a 90-degree arc from 180 degrees, sized by the product of both
 * arguments, then a line along the x axis.
 */
package app.shape;

import androidx.annotation.NonNull;

public final class ArcCornerTreatment extends ShapePathBase {
    public final float sign = -1.0f;

    public ArcCornerTreatment() {
    }

    @Override
    public final void addCorner(@NonNull ShapePathBuilder pathBuilder, float f, float f2) {
        pathBuilder.addArc(f2 * f, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double d = f2;
        double d2 = f;
        // Since sin 90° is 1 and sin 0° is 0, this is lineTo(f2 * f, 0); for f = 0.5 and f2 = 8 it
        // goes to (4, 0).
        pathBuilder.lineTo((float) (sin * d * d2), (float) (Math.sin(Math.toRadians(0.0f)) * d * d2));
    }
}
