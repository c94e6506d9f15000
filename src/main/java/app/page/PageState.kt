package app.page

/** Whether a web page is loading or loaded (WebViewFragment's client reports it). */
sealed class PageState {
    object IsLoading : PageState()
    object IsLoaded : PageState()
}
