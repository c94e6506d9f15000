/*
 * Throwable whose message joins the error body's class name and the given text.
 */
package app.common2

class ResultException(result: ApiErrorBody, message: String) : Throwable(
    result::class.simpleName + " - " + message
)
