/*
 * Corner size that offsets another corner size by a fixed amount and never goes below zero. Nested
 * adjustments are collapsed at construction, so corner never holds an AdjustedCornerSize. Equality
 * therefore compares the summed adjustment and the innermost size.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {
    public final float adjustment;
    public final CornerSize corner;

    /**
     * Example: new AdjustedCornerSize(2, new AdjustedCornerSize(3, base)) stores adjustment 5 and
     * corner base, the same as new AdjustedCornerSize(5, base).
     */
    public AdjustedCornerSize(float adjustment, @NonNull CornerSize cornerSize) {
        // Flatten nested adjustments instead of wrapping them.
        while (cornerSize instanceof AdjustedCornerSize) {
            adjustment += ((AdjustedCornerSize) cornerSize).adjustment;
            cornerSize = ((AdjustedCornerSize) cornerSize).corner;
        }
        this.corner = cornerSize;
        this.adjustment = adjustment;
    }

    @Override
    public final float getCornerSize(@NonNull RectF rectF) {
        // The wrapped size is computed for the given rectangle first, then offset; a base of 4
        // with adjustment -6 yields 0 rather than -2.
        return Math.max(0.0f, this.corner.getCornerSize(rectF) + this.adjustment);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize) obj;
        if (!this.corner.equals(adjustedCornerSize.corner) || this.adjustment != adjustedCornerSize.adjustment) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = {this.corner, Float.valueOf(this.adjustment)};
        return Arrays.hashCode(objArr);
    }
}
