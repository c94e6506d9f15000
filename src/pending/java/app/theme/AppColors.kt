package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color

/**
 * Єдине джерело кольорів застосунку.
 */
object AppColors {
    // Базова палітра
    val orange = Color(4293882640L)
    /**
     * Initializers run once, top to bottom, on first access to AppColors. AppTheme.colorScheme
     * reads these values.
     */
    val orangeLight = Color(4294086464L)
    val peach = Color(4294831842L)
    val teal = Color(4279145619L)
    val tealLight = Color(4282296745L)
    val tealPale = Color(4293720055L)
    val tealDark = Color(4278737240L)
    val tealSoft = Color(4290043614L)
    val tealDeep = Color(4278735185L)
    val nearBlack = Color(4280361249L)

    // Колір створюється, але ніде не зберігається.
    init {
        Color(4281084972L)
    }

    val grayDark = Color(4285887861L)
    val gray = Color(4288585374L)
    val grayLight = Color(4290624957L)
    val grayLighter = Color(4292927712L)
    val grayLightest = Color(4294309365L)
    /**
     * white is the same Color.c value that colorScheme passes in several slots.
     */
    val white = Color.c
    val offWhite = Color(4294309363L)
    val green = Color(4281775104L)
    val greenLight = Color(4292341964L)
    val red = Color(4291167750L)
    val redLight = Color(4294233549L)

    // Колір створюється, але ніде не зберігається.
    init {
        Color(4289148299L)
    }

    val amber = Color(4293768192L)

    /**
     * Акцентні кольори.
     */
    object Accents {
        // Accents is a separate object, initialized on its own first access, not together with
        // AppColors.
        val blue = Color(4282030289L)
        val sage = Color(4287149940L)
        val paleCyan = Color(4289979622L)
        val orchid = Color(4291322030L)
        val rose = Color(4292366930L)
        val lemon = Color(4294307726L)
        val marigold = Color(4294890606L)
        val salmon = Color(4294944414L)
        val pink = Color(4293247965L)
    }
}
