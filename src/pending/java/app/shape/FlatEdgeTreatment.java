/*
 * Draws a straight edge by a line to (f, 0), ignoring f2 and f3.
 */
package app.shape;

import androidx.annotation.NonNull;

public class FlatEdgeTreatment {
    public void addEdge(float f, float f2, float f3, @NonNull ShapePathBuilder shapePathBuilder) {
        shapePathBuilder.lineTo(f, 0.0f);
    }
}
