/*
 * Composable lambda object that selects its renderer by kind. Kind 0 draws the fragment's filter
 * item content, and any other kind draws the address details for a delivery address and its
 * verification status. Each branch casts receiver, argument and onClick, so callers must pair kind
 * with matching types.
 */
package app.search.navigation

import app.article.DeliveryAddress
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.article2.VerificationStatus
import ch.ricardo.ui.searchResult.SearchResultFragment
import delivery.AddressDetails

class ComposeRenderer(
    private val receiver: Any,
    private val argument: Any,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Both branches set the lowest bit of changed before passing it through
            // updateChangedFlags, so the inner composable gets the adjusted flags.
            0 -> {
                (receiver as SearchResultFragment).FilterItemsContent(
                    argument as BookmarkState,
                    onClick as SearchResultAction,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }

            else -> {
                AddressDetails(
                    address = receiver as DeliveryAddress.Delivery,
                    verification = argument as VerificationStatus,
                    onShippingAddressClick = onClick,
                    composer = composer,
                    changedFlags = updateChangedFlags(changed or 1),
                )
            }
        }
    }
}
