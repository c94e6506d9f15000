/*
 * Exception whose message names the URL that answered HTTP Forbidden.
 */
package ui.base

class HttpForbiddenException(url: String) : Exception("Received HTTP Forbidden for URL: $url")
