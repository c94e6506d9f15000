/*
 * addCorner throws NullPointerException unless a subclass overrides it.
 */
package app.shape;

import androidx.annotation.NonNull;

public class ShapePathBase {
    public void addCorner(@NonNull ShapePathBuilder shapePathBuilder, float f, float f2) {
        throw null;
    }
}
