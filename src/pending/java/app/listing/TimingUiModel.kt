/*
 * Immutable timing screen state; every field has a default, and the reducers here return modified
 * copies.
 */
package app.listing

import app.ui.overlay.ListingContent

data class TimingUiModel(
    val timingConfig: TimingConfigUi = TimingConfigUi(),
    val showDialog: Boolean = false,
    val timingChanged: AttributeInteractorImpl = AttributeInteractorImpl.NONE,
) : ListingContent
