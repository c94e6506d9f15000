package app.promo

import ch.ricardo.data.models.response.home.InfoMessage

/**
 * An info message newer than the last one shown.
 */
data class InfoMessageBanner(val infoMessage: InfoMessage) : HomeBanner()
