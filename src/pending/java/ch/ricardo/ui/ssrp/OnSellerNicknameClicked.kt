/*
 * Opens a seller search for the clicked nickname, keeping the current search parameters.
 */
package ch.ricardo.ui.ssrp

import navigation.SellerSearchArgs

internal fun SellerSearchResultViewModel.onSellerNicknameClicked(
    nickname: String
) {
    openSellerSearchEvent.setValue(SellerSearchArgs(nickname, searchParams()))
}
