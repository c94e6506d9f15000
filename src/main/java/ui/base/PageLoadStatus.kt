/*
 * Lists page load outcomes whose description strings label WebPageClient's load traces.
 */
package ui.base

enum class PageLoadStatus(val description: String) {
    SUCCESS("Success"),
    CANCELLED("Cancelled"),
    ERROR("Error"),
    HTTP_ERROR("HttpError"),
    TIMEOUT("Timeout")
}
