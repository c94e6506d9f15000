/*
 * Handlers report through accepts whether they take a response, then handle it.
 */
package app.network

abstract class ResponseHandler {
    abstract fun accepts(response: ResponseModel): Boolean
    abstract fun handle(response: ResponseModel)
}
