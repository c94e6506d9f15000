/*
 * Animator listener that ignores start, repeat and cancel, and starts the product timer in the
 * fragment's view model when an animation ends.
 */
package ui.product.events

import android.animation.Animator
import ch.ricardo.ui.product.ProductFragment

class ProductAnimatorListener(val fragment: ProductFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.setupProductTimer()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
