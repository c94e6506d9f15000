package app.banner2

import kotlinx.coroutines.flow.Flow

interface BannerController {
    /**
     * The banner for the screen last shown, as the remote incident config changes.
     */
    fun getState(): Flow<BannerModel>
    fun show(screen: BannerScreen)
    fun dismiss()
}
