/*
 * Drives a drop animation by building int animators and seeking them by hand. a() supplies an
 * empty AnimatorSet with an accelerate-decelerate interpolator. d() makes one animator per
 * property, and each update writes width, height or radius into the shared DropValue i and passes
 * i to b_4. e() returns unchanged when c is null; otherwise it casts c to an AnimatorSet, turns a
 * fraction into a play time by multiplying it by a, and moves each child animator to the matching
 * point.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import base.BaseValueAnimation;
import update.UpdateNotifier;
import value.DropValue;

/**
 * 实现液滴动画
 */
public class DropAnimation extends BaseValueAnimation {

    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public DropValue i = new DropValue();

    public DropAnimation(UpdateNotifier.Listener listener) {
        super(listener);
    }

    /**
     * 创建animator集合
     * @return Animator
     */
    @Override
    public Animator a() {
        // Returns a new set that has no child animators yet.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * 创建动画
     * @param from 开始值
     * @param to 结束值
     * @param duration 动画执行时间
     * @param animationType 动画类型
     */
    public final ValueAnimator d(
            int from,
            int to,
            long duration,
            final AnimationType animationType) {

        // Every animator made here writes into the same DropValue i, so each update passes on the
        // full current width, height and radius, not just the changed field.
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt animators yield boxed Integers, so this cast unboxes the value.
                int value = (int) animation.getAnimatedValue();
                switch (animationType) {
                    case Width:
                        i.width = value;
                        break;
                    case Height:
                        i.height = value;
                        break;
                    case Radius:
                        i.radius = value;
                        break;
                    default:
                        break;
                }

                // When b_4 is null, i is still updated but no one is told.
                if (b_4 != null) {
                    ((com.rd.a_2) b_4).b(i);
                }
            }
        };

        // For example, d(10, 30, 300, Width) moves i.width from 10 to 30 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(listener);

        return animator;
    }

    public BaseValueAnimation e(float position) {
        if (c == null) {
            return this;
        }

        // The fractional part is truncated; for example, position 0.5 with a = 800 gives 400.
        long playTime = (long) (position * a);
        AnimatorSet animatorSet = (AnimatorSet) c;

        long duration;
        long time;
        boolean after = false;
        for (Animator animator : animatorSet.getChildAnimations()) {
            ValueAnimator valueAnimator = ((ValueAnimator) animator);
            duration = valueAnimator.getDuration();
            // once a full-length child has been passed, later children are offset by their own duration
            time = after ? playTime - duration : playTime;

            // A negative time means this child has not started yet, so it is left where it is.
            if (time < 0) {
                continue;
            }

            // Inside the child's span, the child seeks to the exact time; past it, the child is
            // clamped to its end.
            if (time < duration) {
                // Animators with no values set are skipped.
                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(time);
                }

            } else {
                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(duration);
                }
            }

            // Example: children of 800 and 400 with a = 800 and position 0.75 give playTime 600;
            // the first seeks to 600 and sets after, and the second seeks to 600 - 400 = 200.
            if (!after && duration >= a) {
                after = true;
            }
        }

        return this;
    }

    public enum AnimationType {
        Width, Height, Radius
    }
}
