/*
 * Wraps a (quantity, changed) listener as a (Boolean) -> Unit that reads the current stepper value
 * on each call.
 */
package ch.ricardo.util.ui.views.article_view

import ch.ricardo.util.ui.views.Stepper

import com.qxl.Client.R

class OnQuantityChange(private val articleView: ArticleView, private val changeListener: (Int, Boolean) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(amountChanged: Boolean) {
        changeListener.invoke(articleView.findViewById<Stepper>(R.id.quantity).currentValue, amountChanged)
    }
}
