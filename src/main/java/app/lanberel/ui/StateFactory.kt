package app.lanberel.ui

import summary.LanbeRelSection

/**
 * Turns a LanbeRelSection into the WizardStep used for it.
 */
internal interface StateFactory {
    fun createState(state: LanbeRelSection): WizardStep
}
