/*
 * Turns a banner screen into the parameterized text the banner shows.
 */
package app.banner2

import ch.ricardo.shared.ui.model.TextModel

interface MessageMapper {
    fun mapToText(screen: BannerScreen): TextModel.WithParams
}
