/*
 * Turns a domain boost option into the model the boost screen shows.
 */
package boost2

import boost.BoostOption

interface BoostMapper {
    fun map(boost: BoostOption): BoostUiModel
}
