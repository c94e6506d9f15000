/*
 * Creates slide-in animations for ad views. Each is a horizontal translation from one parent width
 * off the left or right edge to the resting position, either accelerating over 800 ms or bouncing
 * over 1500 ms. RANDOM is first resolved to one of the four concrete directions, and any other
 * type gives null.
 */
package com.tappx.ads;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.Random;

public abstract class AnimationFactory {

    private static final Random random = new Random();
    /**
     * This is the pool for RANDOM; each of the four entries is equally likely because nextInt is
     * uniform over the array length.
     */
    private static final AdType3[] animations = {
        AdType3.FROM_LEFT,
        AdType3.FROM_RIGHT,
        AdType3.FROM_LEFT_BOUNCE,
        AdType3.FROM_RIGHT_BOUNCE
    };

    public static Animation create(AdType3 type) {
        AdType3 direction = type == AdType3.RANDOM ? randomDirection() : type;

        Animation animation = null;
        switch (direction) {
            case FROM_LEFT:
                return fromLeft(new AccelerateInterpolator(), 800);
            case FROM_RIGHT:
                return fromRight(new AccelerateInterpolator(), 800);
            case FROM_LEFT_BOUNCE:
                return fromLeft(new BouncingInterpolator(), 1500);
            case FROM_RIGHT_BOUNCE:
                return fromRight(new BouncingInterpolator(), 1500);
            default:
                // Any type outside the four directions returns null, so callers must handle a
                // missing animation.
                return animation;
        }
    }

    private static Animation fromRight(Interpolator interpolator, int duration) {
        int type = Animation.RELATIVE_TO_PARENT;
        // X runs from 1.0 to 0.0 parent widths, so the view starts one full parent width to the
        // right and ends in place; Y stays at 0.
        Animation animation = new TranslateAnimation(type, 1.0f, type, 0.0f, type, 0.0f, type, 0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static AdType3 randomDirection() {
        int key = random.nextInt(animations.length);
        return animations[key];
    }

    private static Animation fromLeft(Interpolator interpolator, int duration) {
        int type = Animation.RELATIVE_TO_PARENT;
        // This mirrors fromRight: the view starts one parent width to the left (-1.0) and slides
        // to 0.0.
        Animation animation = new TranslateAnimation(type, -1.0f, type, 0.0f, type, 0.0f, type, 0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

}
