/*
 * Lists the product call-to-action kinds, each tied to the view id of its button.
 */
package product.cta

import androidx.annotation.IdRes
import com.qxl.Client.R

enum class CtaAction(@param:IdRes val id: Int) {
    BID(R.id.bid),
    UPDATE_BID(R.id.updateBid),
    BUY(R.id.buy),
    PAY(R.id.pay),
    REFRESH_OFFER(R.id.refreshOffer),
    RESPOND_TO_OFFER(R.id.respondToOffer),
    MAKE_AN_OFFER(R.id.makeAnOffer),
    GO_TO_BOUGHT_ARTICLES(R.id.goToSelviFen)
}
