/*
 * Corner size fixed at a constant, returned unchanged for any rectangle whatever its bounds.
 * Equality and hashing depend only on that one float, so two instances with the same size are
 * interchangeable.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(@NonNull RectF rectF) {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        if (this.size != ((AbsoluteCornerSize) obj).size) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives the same value as Objects.hash(size).
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
