/*
 * Singleton IOException with an empty message, shared by every place throwing it.
 */
package app.errors2

import java.io.IOException

object SilentIoException : IOException("")
