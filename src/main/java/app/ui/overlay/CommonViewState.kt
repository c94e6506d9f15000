/*
 * Pairs listing content with an optional overlay error. The constructor is internal, so other
 * modules go through create, which yields CommonViewState<ListingContent>.
 */
package app.ui.overlay

data class CommonViewState<T : ListingContent> internal constructor(
    val content: T,
    override val screenOverlayError: ScreenOverlayError?,
) : OverlayErrorHolder {

    companion object {
        fun create(
            content: ListingContent,
            screenOverlayError: ScreenOverlayError?
        ): CommonViewState<ListingContent> = CommonViewState(
            content = content,
            screenOverlayError = screenOverlayError,
        )
    }
}
