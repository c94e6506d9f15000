/*
 * A single dispose call for objects that can be released.
 */
package gb.cache

interface Releasable {
    fun dispose()
}
