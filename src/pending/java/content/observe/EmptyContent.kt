package content.observe

import app.http.content.d_2

/**
 * This is a single shared instance, and a() is fixed at 0L.
 */
object EmptyContent : d_2.b_2() {
    override fun a(): Long = 0L
    override fun toString(): String = "EmptyContent"
}
