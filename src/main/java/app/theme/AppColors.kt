package app.theme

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
     * white is the same Color.White value that colorScheme passes in several slots.
     */
    val white = Color.White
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

    // Ролі, за якими тема (lightColors, darkColors і розширення Colors) бере кольори палітри
    val primary = orange
    val primaryVariant = orangeLight
    val secondary = teal
    val secondaryVariant = tealLight
    val error = red
    val errorDark = redLight
    val errorTint = red
    val surfaceDark = nearBlack
    val surfaceTint = grayLightest
    val onDark = white
    val onSurfaceDark = grayLightest
    val onPrimaryTint = white
    val onSecondaryTint = white
    val text = nearBlack
    val secondaryTint = grayDark
    val outline = gray
    val divider = grayLighter
    val overlay = nearBlack
    val hint = grayDark
    val placeholder = gray
    // The icons of the filter chips (ToggleChip, SelectableChip), secondary content like hints
    val chipIcon = grayDark
    // The photo search (RicardoAIFragment) colours the system bars of its camera screen
    val statusBar = Color.Black
    val navigationBar = Color.Black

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
