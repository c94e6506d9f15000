/*
 * Exposes whether the address banner should be shown, as a flow.
 */
package ui.user.address

import kotlinx.coroutines.flow.Flow

interface AddressBannerPresenter {
    fun isVisible(): Flow<Boolean>
}
