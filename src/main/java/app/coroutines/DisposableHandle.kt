/*
 * Release interface with one method, so a lambda can serve as a handle.
 */
package app.coroutines

public fun interface DisposableHandle {

    public fun dispose()
}
