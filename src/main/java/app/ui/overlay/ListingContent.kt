package app.ui.overlay

/**
 * The content of a screen that CommonViewState carries next to its overlay error.
 */
interface ListingContent
