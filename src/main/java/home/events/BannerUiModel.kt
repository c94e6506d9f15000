/*
 * Holds a banner's type plus the resource ids shown for it.
 */
package home.events

import app.promo.BannerType

data class BannerUiModel(
    val type: BannerType,
    val iconRes: Int,
    val titleRes: Int,
    val subtitleRes: Int,
    val ctaRes: Int
)
