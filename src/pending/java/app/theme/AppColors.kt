package app.theme

import e3.l0_2
import e3.n0_2

/**
 * Єдине джерело кольорів застосунку.
 */
object AppColors {
    // Базова палітра
    val orange = n0_2.c(4293882640L)
    /**
     * Initializers run once, top to bottom, on first access to AppColors. AppTheme.colorScheme
     * reads these values.
     */
    val orangeLight = n0_2.c(4294086464L)
    val peach = n0_2.c(4294831842L)
    val teal = n0_2.c(4279145619L)
    val tealLight = n0_2.c(4282296745L)
    val tealPale = n0_2.c(4293720055L)
    val tealDark = n0_2.c(4278737240L)
    val tealSoft = n0_2.c(4290043614L)
    val tealDeep = n0_2.c(4278735185L)
    val nearBlack = n0_2.c(4280361249L)

    // Колір створюється, але ніде не зберігається.
    init {
        n0_2.c(4281084972L)
    }

    val grayDark = n0_2.c(4285887861L)
    val gray = n0_2.c(4288585374L)
    val grayLight = n0_2.c(4290624957L)
    val grayLighter = n0_2.c(4292927712L)
    val grayLightest = n0_2.c(4294309365L)
    /**
     * white is the same l0_2.c value that colorScheme passes in several slots.
     */
    val white = l0_2.c
    val offWhite = n0_2.c(4294309363L)
    val green = n0_2.c(4281775104L)
    val greenLight = n0_2.c(4292341964L)
    val red = n0_2.c(4291167750L)
    val redLight = n0_2.c(4294233549L)

    // Колір створюється, але ніде не зберігається.
    init {
        n0_2.c(4289148299L)
    }

    val amber = n0_2.c(4293768192L)

    /**
     * Акцентні кольори.
     */
    object Accents {
        // Accents is a separate object, initialized on its own first access, not together with
        // AppColors.
        val blue = n0_2.c(4282030289L)
        val sage = n0_2.c(4287149940L)
        val paleCyan = n0_2.c(4289979622L)
        val orchid = n0_2.c(4291322030L)
        val rose = n0_2.c(4292366930L)
        val lemon = n0_2.c(4294307726L)
        val marigold = n0_2.c(4294890606L)
        val salmon = n0_2.c(4294944414L)
        val pink = n0_2.c(4293247965L)
    }
}
