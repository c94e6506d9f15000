package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import b4.e0_2

import androidx.compose.ui.graphics.Color

import g4.z_2

import j2.c7_2
import j2.ga_2
import j2.ha_2
import j2.v2_2
import j2.w2_2
import j2.xd_2

import androidx.compose.runtime.Composer

import t2.b_2

object AppTheme {
    /**
     * Розміри теми, що їх надає [ProvideTheme].
     */
    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = localDimensions.current

    val colorScheme: v2_2 = w2_2.e(
        AppColors.orange,
        Color.c,
        AppColors.orangeLight,
        Color.c,
        AppColors.teal,
        Color.c,
        AppColors.tealPale,
        AppColors.tealDark,
        Color.c,
        AppColors.nearBlack,
        AppColors.grayLightest,
        AppColors.grayDark,
        AppColors.red,
        AppColors.gray,
        AppColors.grayLighter,
        -206020196
    )

    val typography: xd_2 = xd_2(
        e0_2(0L, c30.a_2.f(30), z_2.g, 0L, 16777209),
        e0_2(0L, c30.a_2.f(24), z_2.f, c30.a_2.f(32), 16646137),
        e0_2(0L, c30.a_2.f(20), z_2.g, 0L, 16777209),
        e0_2(0L, c30.a_2.f(16), z_2.g, 0L, 16777209),
        e0_2(0L, c30.a_2.f(14), z_2.g, 0L, 16777209),
        e0_2(0L, c30.a_2.f(16), z_2.f, 0L, 16777209),
        e0_2(0L, c30.a_2.f(14), z_2.f, c30.a_2.f(20), 16646137),
        e0_2(0L, c30.a_2.f(12), z_2.f, 0L, 16777209),
        e0_2(0L, c30.a_2.f(14), z_2.g, c30.a_2.f(20), 16646137),
        e0_2(0L, c30.a_2.f(10), z_2.f, 0L, 16777209),
        8207
    )

    /**
     * Застосовує кольори, форми та типографіку теми до вмісту.
     */
    fun ThemeContent(content: b_2, composer: Composer, changed: Int) {
        val composerImpl = composer.h(715827306)
        // If bits 0xe of changed are clear, y(content) decides the value: 4 when true, 2
        // otherwise, merged with changed.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composerImpl.y(content)) 4 else 2) or changed
        } else {
            changed
        }
        if ((dirty and 0xb) == 2 && composerImpl.i()) {
            composerImpl.D()
        } else {
            // Only the third shape slot is custom, with corners rounded by 10.
            val shapes = ha_2(ga_2.a, ga_2.b, ga_2.c, Defaults.spacer10(), ga_2.e)
            // Moves dirty bits 1–3 to bits 10–12. For example, dirty 4 gives 0x800, so the flags
            // become 0x986.
            c7_2.a(colorScheme, shapes, typography, content, composerImpl, ((dirty shl 9) and 0x1c00) or 0x186)
        }
        val scope = composerImpl.X()
        if (scope != null) {
            // The stored lambda reuses the original changed, not dirty, with selector 0.
            scope.d = ContentLambda(content, changed, 0)
        }
    }
}

/**
 * Тема застосунку: Material-кольори за [darkTheme], типографіка, форми із заокругленням 10 і розміри з
 * [ProvideTheme] (те саме, що [CardContent] у згенерованій формі).
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = typography,
        shapes = Shapes(large = Defaults.spacer10()),
    ) {
        ProvideTheme(darkTheme, content)
    }
}
