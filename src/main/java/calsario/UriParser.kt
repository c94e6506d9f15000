/*
 * Puts the conversion from a string to an Android Uri behind an interface.
 */
package calsario

import android.net.Uri

interface UriParser {

    fun parse2(uri: String): Uri
}
