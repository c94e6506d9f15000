/*
 * Sets up the app theme for two Material libraries. The AppTheme object holds a Material3 color
 * scheme, typography and the ThemeContent wrapper. The top-level AppTheme function sets the older
 * Material theme and passes content on to ProvideTheme. Each wrapper themes only the components of
 * its own library, and dimensions travel separately through localDimensions.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTheme {
    /**
     * Розміри теми, що їх надає [ProvideTheme].
     */
    val dimensions: Dimensions
        /**
         * This getter is read-only composable, so it can be called only during composition. It
         * yields the nearest provided Dimensions, or the default Dimensions() when none is
         * provided.
         */
        @Composable
        @ReadOnlyComposable
        get() = localDimensions.current

    /**
     * The scheme is light only, and slots not named here, such as background, keep the
     * lightColorScheme defaults.
     */
    val colorScheme: ColorScheme = lightColorScheme(
        primary = AppColors.orange,
        onPrimary = Color.White,
        secondary = AppColors.orangeLight,
        onSecondary = Color.White,
        tertiary = AppColors.teal,
        onTertiary = Color.White,
        tertiaryContainer = AppColors.tealPale,
        onTertiaryContainer = AppColors.tealDark,
        surface = Color.White,
        onSurface = AppColors.nearBlack,
        surfaceVariant = AppColors.grayLightest,
        onSurfaceVariant = AppColors.grayDark,
        error = AppColors.red,
        outline = AppColors.gray,
        outlineVariant = AppColors.grayLighter,
    )

    /**
     * Styles not given here, such as displayLarge, keep the Material3 defaults.
     */
    val typography: Typography = Typography(
        headlineMedium = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Medium),
        headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, lineHeight = 32.sp),
        titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
        titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
        titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal),
        bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal),
        labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
        labelSmall = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal),
    )

    /**
     * Застосовує кольори, форми та типографіку теми до вмісту.
     */
    @Composable
    fun ThemeContent(content: @Composable () -> Unit) {
        // The arguments are extraSmall, small, medium, large and extraLarge in that order, so only
        // medium changes, to corners rounded by 10dp.
        val shapes = androidx.compose.material3.Shapes(ShapeDefaults.ExtraSmall, ShapeDefaults.Small, Defaults.spacer10(), ShapeDefaults.Large, ShapeDefaults.ExtraLarge)
        // The positional order matches Material3 MaterialTheme: colorScheme, shapes, typography,
        // content.
        androidx.compose.material3.MaterialTheme(colorScheme, shapes, typography, content)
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
    // darkTheme picks darkColors or lightColors, and only the large shape changes, to corners
    // rounded by 10dp.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = typography,
        shapes = Shapes(large = Defaults.spacer10()),
    ) {
        // Content runs inside ProvideTheme with the same darkTheme flag.
        ProvideTheme(darkTheme, content)
    }
}
