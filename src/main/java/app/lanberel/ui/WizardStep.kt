/*
 * Models the kinds of wizard step content as a closed set of data classes. Every variant overrides
 * type and step and passes both to the base constructor, so code holding a WizardStep can read
 * them without knowing the variant. Each variant adds its own payload next to a title.
 */
package app.lanberel.ui

import app.pictures2.UploadState
import ch.ricardo.shared.ui.model.TextModel
import summary.LanbeRelSection

/**
 * Because the class is sealed, a when over WizardStep can be exhaustive over the five variants
 * declared here.
 */
internal sealed class WizardStep(
    open val type: ViewState,
    open val step: LanbeRelSection,
) {
    data class Default(
        val title: TextModel,
        override val type: ViewState,
        override val step: LanbeRelSection,
        val description: List<TextModel>,
    ) : WizardStep(type, step)

    data class KeyValue(
        val title: TextModel,
        override val type: ViewState,
        override val step: LanbeRelSection,
        val keyValues: Map<String, String>,
    ) : WizardStep(type, step)

    /**
     * When maxPictureCount is not given, it defaults to 10.
     */
    data class Pictures(
        val title: TextModel,
        override val type: ViewState,
        override val step: LanbeRelSection,
        val pictures: List<UploadState>,
        val maxPictureCount: Int = 10,
    ) : WizardStep(type, step)

    /**
     * This variant has the same fields as Timing plus additionalText, which may be null.
     */
    data class TitleDescriptions(
        val title: TextModel,
        override val type: ViewState,
        override val step: LanbeRelSection,
        val titleDescriptions: List<TitleDescription>,
        val additionalText: TextModel?,
    ) : WizardStep(type, step)

    data class Timing(
        val title: TextModel,
        override val type: ViewState,
        override val step: LanbeRelSection,
        val titleDescriptions: List<TitleDescription>,
    ) : WizardStep(type, step)
}
