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

/**
 * Shows a percentage rating whose background tint runs from red to yellow up to 50 and from yellow
 * to green above it.
 */
public final class UserRatingView extends ConstraintLayout {
    public final BigDecimal halfRating = new BigDecimal(50);
    public HashMap viewsById;

    public UserRatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        ViewGroup.inflate(context, R.layout.view_user_rating, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.userRatingViewAttrs, 0, 0);
        // -1 marks an unset attribute; the rating is then left alone and no tint is applied here.
        float f = obtainStyledAttributes.getFloat(0, -1.0f);
        if (f != -1.0f) {
            // Going through the string keeps the value as printed, e.g. 87.5f becomes 87.5, not
            // the float's full binary expansion.
            String valueOf = String.valueOf(f);
            setRating(new BigDecimal(valueOf));
        }
        // Required once the attributes are read so the TypedArray can be reused.
        obtainStyledAttributes.recycle();
    }

    private final void setRatingValue(String str) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        textView.setText(str + "%");
    }

    @SuppressLint({"SetTextI18n"})
    public final void tintBackground(int startColorRes, int endColorRes, BigDecimal bigDecimal) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        // Scale 40 gives weight 0.4 for the end color and 0.6 for the start. Dividing by 100
        // always terminates, so divide needs no rounding mode.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(100));
        float floatValue = divide.floatValue();
        Drawable background = textView.getBackground();
        Context context = textView.getContext();
        int startColor = context.getColor(startColorRes);
        Context context2 = textView.getContext();
        int endColor = context2.getColor(endColorRes);
        float f = 1.0f - floatValue;
        // Blend both colors channel by channel, weighted by the scale (0..100)
        background.setTint(Color.argb((int) ((Color.alpha(startColor) * f) + (Color.alpha(endColor) * floatValue)), (int) ((Color.red(startColor) * f) + (Color.red(endColor) * floatValue)), (int) ((Color.green(startColor) * f) + (Color.green(endColor) * floatValue)), (int) ((f * Color.blue(startColor)) + (floatValue * Color.blue(endColor)))));
    }

    public View findCachedView(int i) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }
        View view = (View) this.viewsById.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewsById.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setRating(BigDecimal ratingValue) {
        TextView textView = (TextView) findCachedView(R.id.rating);
        // Mutating first keeps the tint on this view's drawable instead of on any drawable sharing
        // its state.
        textView.getBackground().mutate();
        if (ratingValue != null && ratingValue.compareTo(BigDecimal.ZERO) != 0) {
            if (ratingValue.compareTo(halfRating) > 0) {
                String str = ratingValue.toString();
                setRatingValue(str);
                // Maps 50..100 onto 0..100, e.g. 75 gives 150 - 100 = 50, halfway from yellow to
                // green.
                BigDecimal doubled = ratingValue.multiply(new BigDecimal(2));
                BigDecimal scale = doubled.subtract(new BigDecimal(100));
                tintBackground(R.color.rYellow, R.color.rGreen, scale);
            } else if (ratingValue.compareTo(halfRating) <= 0) {
                String str = ratingValue.toString();
                setRatingValue(str);
                // Maps 0..50 onto 0..100, e.g. 25 gives 50, halfway from red to yellow.
                BigDecimal doubled = ratingValue.multiply(new BigDecimal(2));
                tintBackground(R.color.rRed, R.color.rYellow, doubled);
            }
        } else {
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
