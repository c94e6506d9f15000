/*
 * Restart block for ArticleCardLayout. It holds the arguments of one call and reruns the layout
 * with them.
 */
package article.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.checkout.ArticleCardModel

class ArticleCardLambda(
    private val paddingValues: PaddingValues,
    private val articleCardModel: ArticleCardModel,
    private val content: Function2<Composer, Int, Unit>,
    private val bidInfo: SuccessMessageModel?,
    private val changed_: Int
) : Function2<Composer, Int, Unit> {
    // Restarts the article card layout when its scope is invalidated
    override fun invoke(composer: Composer, changed: Int) {
        // The composer's changed argument is ignored. The flags come from the captured changed_
        // with bit 0 set, which stops ArticleCardLayout from skipping.
        ArticleCardComposables.ArticleCardLayout(
            paddingValues, articleCardModel, content, bidInfo, composer,
            updateChangedFlags(changed_ or 0b0001)
        )
    }
}
