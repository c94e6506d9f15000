/*
 * Singleton IOException with an empty message, caught wherever IOException is handled.
 */
package app.errors2

import java.io.IOException

object NoMessageIoException : IOException("")
