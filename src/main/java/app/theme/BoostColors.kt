package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

// The boost cards' price strip (boost2/BoostScreen): its background, the selected card's, and the price's text.
fun Colors.priceBackground(): Color = if (isLight) AppColors.surfaceTint else AppColors.surfaceDark
fun Colors.selectedPriceBackground(): Color = if (isLight) AppColors.tealPale else AppColors.tealDark
fun Colors.priceText(): Color = if (isLight) AppColors.text else AppColors.onDark
