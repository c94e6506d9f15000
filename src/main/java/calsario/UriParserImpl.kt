/*
 * Implements UriParser by handing the string straight to Android's Uri.parse.
 */
package calsario

import android.net.Uri

internal class UriParserImpl : UriParser {

    override fun parse2(uri: String): Uri {
        return Uri.parse(uri)
    }
}
