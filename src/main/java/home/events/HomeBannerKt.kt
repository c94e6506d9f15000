/*
 * Maps each banner prompt to the display model for the home banner, choosing the icon, title,
 * subtitle and call-to-action resources by the prompt's type.
 */
package home.events

import app.promo.BannerPrompt
import app.promo.BannerType
import com.qxl.Client.R

/**
 * The getter builds a new model on every read. Because this `when` is used as an expression
 * without `else`, any new BannerType value will stop compilation until it gets a branch here.
 */
val BannerPrompt.toHomeBanner: BannerUiModel
    get() = when (type) {
        BannerType.HATS -> BannerUiModel(
            type = type,
            iconRes = R.drawable.ic_happyphone,
            titleRes = R.string.Home_Hats_Title,
            subtitleRes = R.string.Home_Hats_Subtitle,
            ctaRes = R.string.Home_Hats_ButtonText
        )
        BannerType.AI_SURVEY -> BannerUiModel(
            type = type,
            iconRes = R.drawable.ic_ricardo_ai,
            titleRes = R.string.Lens_Banner_Title,
            subtitleRes = R.string.Lens_Banner_Body,
            ctaRes = R.string.Lens_Banner_CTA
        )
        // AI_BANNER uses the same icon as AI_SURVEY but its own text resources.
        BannerType.AI_BANNER -> BannerUiModel(
            type = type,
            iconRes = R.drawable.ic_ricardo_ai,
            titleRes = R.string.AI_Banner_Title,
            subtitleRes = R.string.AI_Banner_Description,
            ctaRes = R.string.AI_Banner_CTA
        )
    }
