package app.product.questions

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.withHintColor
import androidx.compose.runtime.Composable

/** The answer bubble's colour in the light theme (the dark theme's is white). */
val AnswerBackgroundLight: Color = Color(0xFFE6F0FA)

/** The question bubble's colour: a light grey, or the dark theme's surface. */
fun Colors.questionBackground(): Color = if (isLight) Color(0xFFF2F2F2) else surface

/** A post's date beside the nickname: the caption in the hint colour. */
@Composable
fun TextStyle.dateStyle(): TextStyle = withHintColor()
