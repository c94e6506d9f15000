/*
 * Composes either the payment methods section or the categories section, depending on which
 * constructor built the instance. The shared fields hold different things in each mode, and invoke
 * casts them back to match.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.categories.CategoryComposables

class SheetLambda : Function2<Composer, Int, Unit> {
    /**
     * Set to 0 by the payment constructor and 1 by the category constructor. invoke treats every
     * nonzero value as the category case.
     */
    val mode: Int
    val items: List<*>
    /**
     * Holds the learn-more click in mode 0 and the more-click lambda in mode 1. The category
     * branch casts it back to MoreClickLambda.
     */
    val onClick: Function0<Unit>
    val flags: Int
    /**
     * Holds the description String in mode 0 and the root category click lambda in mode 1.
     */
    val payload: Any?

    constructor(description: String, creditCardLogos: List<*>, onLearnMoreClick: Function0<Unit>, flags: Int) {
        mode = 0
        payload = description
        items = creditCardLogos
        onClick = onLearnMoreClick
        this.flags = flags
    }

    constructor(categories: List<*>, onRootCategoryClicked: home.events.RootCategoryClickLambda, onMoreClicked: app.dispatch.MoreClickLambda, flags: Int) {
        mode = 1
        items = categories
        payload = onRootCategoryClicked
        onClick = onMoreClicked
        this.flags = flags
    }

    override fun invoke(p1: Composer, p2: Int) {
        when (mode) {
            0 -> {
                val description = payload as String
                val creditCardLogos = items
                val onLearnMoreClick = onClick
                // Both branches pass flags with bit 0 set through d3.b_2.e.
                BannerComposables.PaymentMethodsSection(description, creditCardLogos, onLearnMoreClick, p1, d3.b_2.e(flags or 1))
            }
            else -> {
                val categories = items
                val onRootCategoryClicked = payload as home.events.RootCategoryClickLambda
                val onMoreClicked = onClick as app.dispatch.MoreClickLambda
                CategoryComposables.CategoriesSection(categories, onRootCategoryClicked, onMoreClicked, p1, d3.b_2.e(flags or 1))
            }
        }
    }
}
