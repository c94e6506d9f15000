/*
 * Holds the home screen content. Every field defaults to empty or null, so `HomeContentState()` is
 * a blank initial state.
 */
package home.events

import ui.user.address.AddressBannerPresenter

data class HomeContentState(
    val rootCategories: List<RootCategoryUiModel> = emptyList(),
    val banner: BannerUiModel? = null,
    val updateAddressPresenter: AddressBannerPresenter? = null
)
