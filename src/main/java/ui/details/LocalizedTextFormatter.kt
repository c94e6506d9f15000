/*
 * Builds a label string from a trade side for a given locale.
 */
package ui.details

import app.di9.TradeSide
import java.util.Locale

internal interface LocalizedTextFormatter {
    fun formatLabel(locale: Locale, data: TradeSide): String
}
