/*
 * Captures a seller, its expanded state and two click callbacks. When invoked as composable
 * content, it passes them in that order to sellerFollowRow.
 */
package app.search

import androidx.compose.runtime.Composable
import app.search.navigation.Seller as Seller2

class SellerFooterContent(
    private val seller: Seller2,
    private val isExpanded: Boolean,
    private val onSellerNicknameClicked: (String) -> Unit,
    private val onSaveSearchClicked: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        sellerFollowRow(
            seller, isExpanded,
            onSellerNicknameClicked, onSaveSearchClicked
        )
    }
}
