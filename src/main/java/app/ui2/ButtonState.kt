/*
 * Models a button as one of four states, each with a title, a color style and an optional icon,
 * and derives its text color from whether it is disabled. The copy functions move any state into
 * Enabled, Disabled or Loading while keeping its color and icon, so callers can switch states
 * without rebuilding those fields.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofText

sealed class ButtonState {
    abstract val title: TextModel
    abstract val color: InputStyle
    abstract val icon: Int?

    // Every state except Disabled uses the enabled color.
    val textColor: Color
        @Composable get() = color.resolve().contentColor(this !is Disabled).value

    data class Disabled(
        override val title: TextModel = "".ofText(),
        override val color: InputStyle = InputStyle.Primary,
        override val icon: Int? = null,
    ) : ButtonState()

    data class Enabled(
        override val title: TextModel = "".ofText(),
        override val color: InputStyle = InputStyle.Primary,
        override val icon: Int? = null,
    ) : ButtonState()

    data class Loading(
        override val title: TextModel = "".ofText(),
        override val color: InputStyle = InputStyle.Primary,
        override val icon: Int? = null,
    ) : ButtonState()

    /**
     * Success takes only an icon. Its title is always empty and its color is fixed to Primary, so
     * copying out of Success gives an empty-titled Primary button.
     */
    data class Success(
        override val icon: Int?,
    ) : ButtonState() {
        override val title: TextModel = "".ofText()
        override val color: InputStyle.Primary = InputStyle.Primary
    }

    fun copyEnabled(
        title: TextModel = this.title,
    ) = Enabled(
        title = title,
        color = this.color,
        icon = this.icon
    )

    fun copyDisabled(
        title: TextModel = this.title,
    ) = Disabled(
        title = title,
        color = this.color,
        icon = this.icon
    )

    fun copyLoading() = Loading(
        title = this.title,
        color = this.color,
        icon = this.icon
    )
}
