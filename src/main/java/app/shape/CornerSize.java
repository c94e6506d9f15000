/*
 * Computes a corner size, which may depend on the given bounds.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface CornerSize {
    float getCornerSize(@NonNull RectF rectF);
}
