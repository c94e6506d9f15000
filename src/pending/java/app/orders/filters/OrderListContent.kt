/*
 * Lays out a list of order items. showOrderList reads the theme's medium spacing three times for
 * the vertical outer padding, the horizontal content padding and the gap between items, wraps list
 * in an ArticleLambda2 for item content, and passes all of it with the composer to s1.a_2.b. At
 * the end it attaches a SingleSelectOptionListLambda2 that holds the same list and n.
 */
package app.orders.filters

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import selection.SingleSelectOptionListLambda2
import app.theme.RicardoTheme2
import androidx.compose.foundation.layout.PaddingValues

fun showOrderList(list: List<*>, composer: Composer, n: Int) {
    val composer_ = composer.h(1822329730)
    
    // horizontalSpacing is applied as vertical padding here; because all three spacings read the
    // same theme value, they change together.
    val horizontalSpacing = RicardoTheme2.current(composer_).spacing.medium
    val modifier1 = Modifier.padding(vertical = horizontalSpacing)
    
    val spacingMd = RicardoTheme2.current(composer_).spacing.medium
    var modifier2 = PaddingValues(horizontal = spacingMd)
    
    val horizontal = androidx.compose.foundation.layout.Arrangement.Start
    
    val spacingMd2 = RicardoTheme2.current(composer_).spacing.medium
    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
    // spacedBy puts spacingMd2 between adjacent items and centers them vertically when there is
    // spare room.
    val verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(spacingMd2, centerVertically)
    
    var initWithItemContent = ArticleLambda2(list, 0)
    
    s1.a_2.b(
        modifier1, 
        null, 
        modifier2, 
        false, 
        verticalArrangement, 
        null, 
        null, 
        false, 
        initWithItemContent, 
        composer_, 
        0, 
        234
    )

    composer_.X()?.let { it.d = SingleSelectOptionListLambda2(list, n, 1) }
}
