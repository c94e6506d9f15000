/*
 * Acts as the initializer for a lazy property and resolves the SellerSearchResultViewModel for an
 * owner by passing it and the class to op.b_2.a.
 */
package ch.ricardo.ui.ssrp

import androidx.lifecycle.ViewModelStoreOwner
import sellersearch.SellerSearchResultViewModel

internal class SearchResultViewModelProvider(
    private val owner: ViewModelStoreOwner,
) : () -> SellerSearchResultViewModel {
    override fun invoke(): SellerSearchResultViewModel = op.b_2.a(
        owner, null, SellerSearchResultViewModel::class, null
    )
}
