/*
 * Shows a circular progress ring, with an optional number in its centre, by installing a custom
 * drawable as the host's background. Callers pass a fraction and an integer label; the drawable
 * clamps the fraction to 0..1, turns it into a sweep angle and asks to be redrawn.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ProgressIndicator {

    private final ProgressHost host;
    private final CircleProgressDrawable drawable;

    public ProgressIndicator(final Context context, final ProgressHost host) {
        this.host = host;
        this.drawable = new CircleProgressDrawable(context);
        host.setBackground(drawable);
    }

    public void setProgress(float progress, int progressValue) {
        drawable.setProgress(progress, progressValue);
    }

    /**
     * Draws, in order, a translucent filled disc, a darker ring, the label text if positive, and a
     * white arc for progress.
     */
    public static class CircleProgressDrawable extends BaseDrawable {

        public static final Paint.Style STROKE_STYLE = Paint.Style.STROKE;
        public static final Paint.Style ARC_STYLE = STROKE_STYLE;
        public static final Paint.Align TEXT_ALIGN = Paint.Align.CENTER;
        /**
         * A 4 dp stroke is shared by the ring and the arc; half of it insets both so the strokes
         * stay within the bounds.
         */
        final int strokeWidth;
        private final Paint ringPaint;
        private final Paint progressPaint;
        private final Paint backgroundPaint;
        private final Paint textPaint;
        private RectF arcBounds = new RectF();
        private Rect textBounds;

        private float sweepAngle;
        private int progressValue;

        public CircleProgressDrawable(final Context context) {
            strokeWidth = DisplayUtils.dpToPx(4.0F, context);
            final float textSize = DisplayUtils.spToPx(18.0F, context);

            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.BLACK);
            // Alpha runs 0..255, so 60 gives a faint fill and 158 below gives a darker ring.
            backgroundPaint.setAlpha(60);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setAntiAlias(true);

            ringPaint = new Paint();
            ringPaint.setColor(Color.BLACK);
            ringPaint.setAlpha(158);
            ringPaint.setStyle(STROKE_STYLE);
            ringPaint.setStrokeWidth(strokeWidth);
            ringPaint.setAntiAlias(true);

            progressPaint = new Paint();
            progressPaint.setColor(Color.WHITE);
            progressPaint.setAlpha(255);
            progressPaint.setStyle(ARC_STYLE);
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setAntiAlias(true);

            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(TEXT_ALIGN);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textBounds = new Rect();
        }

        /**
         * Example: 0.25 gives a sweep of 90 degrees; -0.3 is clamped to 0 and 1.7 to 360.
         */
        public void setProgress(float progress, int progressValue) {
            if (progress < 0) {
                progress = 0;
            } else if (progress > 1) {
                progress = 1;
            }
            this.progressValue = progressValue;
            sweepAngle = progress * 360f;
            invalidateSelf();
        }

        @Override
        public void draw(final Canvas canvas) {
            final int centerX = getBounds().centerX();
            final int centerY = getBounds().centerY();

            final int maxRadius = strokeWidth / 2;
            // Example: bounds at 0,0 sized 100x80 with an 8 px stroke give centre 50,40 and radius
            // min(46, 36) = 36.
            final int radius = Math.min(centerX - maxRadius, centerY - maxRadius);
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            canvas.drawCircle(centerX, centerY, radius, ringPaint);

            // A label of 0 or less leaves the centre empty.
            if (progressValue > 0) {
                final String progressString = String.valueOf(progressValue);
                drawText(canvas, textPaint, textBounds, progressString);
            }

            // Each edge is inset by half the stroke, so the arc's stroke stays inside the
            // drawable's bounds.
            arcBounds.set(getBounds());
            arcBounds.bottom -= maxRadius;
            arcBounds.top += maxRadius;
            arcBounds.left += maxRadius;
            arcBounds.right -= maxRadius;

            // Android measures angles from three o'clock, clockwise; -90 starts the arc at twelve
            // o'clock.
            canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
        }
    }
}
