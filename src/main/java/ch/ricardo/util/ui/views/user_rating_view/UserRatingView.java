/*
 * Shows a percentage rating whose background tint slides from red through yellow to green as the
 * rating goes from 0 to 100, and shows a username. setRating picks the two end colors and a 0..100
 * blend scale, then hands them to tintBackground. Both methods, like setUsername, reach their
 * views through findCachedView, which keeps a lazily built id-to-view map. A rating given as a
 * layout attribute is applied once, during construction.
 */
package ch.ricardo.util.ui.views.user_rating_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qxl.Client.R;


import java.math.BigDecimal;
import java.util.HashMap;

public final class UserRatingView extends ConstraintLayout {
    /**
     * Split point between the red-to-yellow and yellow-to-green ranges; a rating of exactly 50
     * falls in the lower range.
     */
    public final BigDecimal halfRating = new BigDecimal(50);
    public HashMap viewsById;

    public UserRatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        ViewGroup.inflate(context, R.layout.view_user_rating, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.userRatingViewAttrs, 0, 0);
        // -1 is the default when the first styleable attribute is absent and works as a "no
        // rating" marker, so such a layout leaves the text unset. Going through String.valueOf
        // keeps the float's short decimal form, so 87.5f becomes 87.5.
        float rating = obtainStyledAttributes.getFloat(0, -1.0f);
        if (rating != -1.0f) {
            setRating(new BigDecimal(String.valueOf(rating)));
        }
        // The TypedArray has to be recycled once its values are read.
        obtainStyledAttributes.recycle();
    }

    private final void setRatingValue(String ratingText) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        textView.setText(ratingText + "%");
    }

    @SuppressLint({"SetTextI18n"})
    public final void tintBackground(int startColorRes, int endColorRes, BigDecimal scale) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        // Dividing by 100 always gives a terminating decimal, so this divide without a rounding
        // mode cannot fail on that account; a scale of 50 gives 0.5, which weights both colors
        // equally.
        BigDecimal fraction = scale.divide(new BigDecimal(100));
        float endWeight = fraction.floatValue();
        Drawable background = textView.getBackground();
        Context context = textView.getContext();
        int startColor = context.getColor(startColorRes);
        int endColor = context.getColor(endColorRes);
        float startWeight = 1.0f - endWeight;
        // Blend both colors channel by channel, weighted by the scale (0..100)
        background.setTint(Color.argb((int) ((Color.alpha(startColor) * startWeight) + (Color.alpha(endColor) * endWeight)), (int) ((Color.red(startColor) * startWeight) + (Color.red(endColor) * endWeight)), (int) ((Color.green(startColor) * startWeight) + (Color.green(endColor) * endWeight)), (int) ((startWeight * Color.blue(startColor)) + (endWeight * Color.blue(endColor)))));
    }

    public View findCachedView(int viewId) {
        // The map is created on first lookup. A missing id stores null, so that id is searched
        // again on every later call.
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }
        View view = (View) this.viewsById.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewsById.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public final void setRating(BigDecimal ratingValue) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        // Mutating the background gives this view its own drawable state, so the setTint calls
        // below change only this view and not others built from the same resource.
        textView.getBackground().mutate();
        if (ratingValue != null && ratingValue.compareTo(BigDecimal.ZERO) != 0) {
            // Example: 75 doubles to 150, minus 100 gives scale 50, an even yellow/green blend;
            // 100 gives scale 100, pure green.
            if (ratingValue.compareTo(halfRating) > 0) {
                setRatingValue(ratingValue.toString());
                BigDecimal doubled = ratingValue.multiply(new BigDecimal(2));
                BigDecimal scale = doubled.subtract(new BigDecimal(100));
                tintBackground(R.color.rYellow, R.color.rGreen, scale);
            } else if (ratingValue.compareTo(halfRating) <= 0) {
                setRatingValue(ratingValue.toString());
                BigDecimal doubled = ratingValue.multiply(new BigDecimal(2));
                tintBackground(R.color.rRed, R.color.rYellow, doubled);
            }
        } else {
            // Null and zero both show "- " followed by the "%" that setRatingValue appends, on a
            // grey background.
            setRatingValue("- ");
            Drawable background = textView.getBackground();
            Context context = textView.getContext();
            background.setTint(context.getColor(R.color.grey500));
        }
    }

    public final void setUsername(String usernameText) {
        TextView textView = (TextView) findCachedView(R.id.username);
        textView.setText(usernameText);
    }
}
