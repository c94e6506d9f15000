package app.banner2

import kotlinx.coroutines.flow.StateFlow

interface BannerController {
    /**
     * Nullable, so collectors must handle the state with no banner model.
     */
    val state: StateFlow<BannerModel?>
    fun show(message: BannerMessages)
    fun dismiss()
}
