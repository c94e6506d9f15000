/*
 * Maps each input style to Material button colors, resolved during composition so they follow the
 * current theme.
 */
package app.ui2

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme.disabledButtonBackground

sealed class InputStyle {
    /**
     * Must be composable because MaterialTheme.colors can only be read during composition.
     */
    @Composable
    abstract fun resolve(): ButtonColors

    /**
     * Keeps Material's default enabled colors and replaces only the disabled background.
     */
    data object Primary : InputStyle() {
        @Composable
        override fun resolve(): ButtonColors =
            ButtonDefaults.buttonColors(
                disabledBackgroundColor = MaterialTheme.colors.disabledButtonBackground()
            )
    }

    /**
     * Same disabled background as Primary, but the enabled background comes from the theme's
     * secondaryVariant color.
     */
    data object Secondary : InputStyle() {
        @Composable
        override fun resolve(): ButtonColors =
            ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondaryVariant,
                disabledBackgroundColor = MaterialTheme.colors.disabledButtonBackground()
            )
    }
}
