/*
 * Shows the empty orders screen: a fixed image, title, message and button text, with the passed
 * function as the button action. It then attaches an OrdersLambda holding the same function and n,
 * with kind 0.
 */
package app.orders.filters

import androidx.compose.runtime.Composer
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.ui.NoResultScreen
import app.ui.NoResultScreenModel

fun showEmptyState(function: () -> Unit, composer: Composer, n: Int) {
    val composer_ = composer.h(-977543732)

    // When bits 1 to 3 of n (mask 0xe) are all clear, composer_.y(function) decides the value: 4
    // if it returns true, 2 if false, ORed into n; otherwise n is used unchanged. For example, n =
    // 0 and y true gives flags 4.
    val flags = if (n and 0xe == 0) {
        val changed = if (composer_.y(function)) 4 else 2
        changed or n
    } else n

    // flags and 0xb is 2 only when bit 1 is set and bits 0 and 3 are clear; flags 4 fails the test
    // and builds the screen, while flags 2 leaves the choice to composer_.i().
    if (flags and 0xb == 2 && composer_.i()) {
        composer_.D()
    } else {
        
        val imageResId = R.drawable.no_articles
        val title = ofStringRes(R.string.Orders_Empty_NoResultsTitle)
        val description = ofStringRes(R.string.Orders_Empty_NoResultsMessage)
        val buttonText = ofStringRes(R.string.Orders_Empty_NoResultsButtonTitle)
        
        val noResultsItem = NoResultScreenModel(
            imageResId = imageResId,
            title = title,
            description = description,
            buttonData = buttonText,
            buttonAction = function
        )
        
        val screenModel = noResultsItem
        val model = screenModel
        
        NoResultScreen(model, composer_, 0)
    }

    composer_.X()?.let { it.d = OrdersLambda(function, n, 0) }
}
