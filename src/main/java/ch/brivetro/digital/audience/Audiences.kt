/*
 * Holds the list of audience names parsed from a JSON response.
 */
package ch.brivetro.digital.audience

data class Audiences(
    val audiences: List<String>?
)
