package app.theme

import b4.e0_2
import androidx.compose.material.Typography
import com.qxl.Client.R
import g4.p_2
import g4.q_2
import g4.z_2

/**
 * Only two font files are registered, under weights z_2.f and z_2.g, and every style below uses
 * one of these two weights so each matches a registered file.
 */
val typography: Typography = Typography(
    defaultFontFamily = q_2(ca0.o_2.b(
        p_2.a(R.font.roboto_regular, z_2.f),
        p_2.a(R.font.roboto_medium, z_2.g)
    )),
    h4 = e0_2(
        fontSize = c30.a_2.f(30),
        fontWeight = z_2.g
    ),
    h5 = e0_2(
        fontSize = c30.a_2.f(24),
        fontWeight = z_2.g
    ),
    h6 = e0_2(
        fontSize = c30.a_2.f(20),
        fontWeight = z_2.g
    ),
    subtitle1 = e0_2(
        fontSize = c30.a_2.f(16),
        fontWeight = z_2.g
    ),
    subtitle2 = e0_2(
        fontSize = c30.a_2.f(14),
        fontWeight = z_2.g
    ),

    body1 = e0_2(
        fontSize = c30.a_2.f(16),
        fontWeight = z_2.f
    ),
    body2 = e0_2(
        fontSize = c30.a_2.f(14),
        fontWeight = z_2.f
    ),

    button = e0_2(
        fontSize = c30.a_2.f(16),
        fontWeight = z_2.g
    ),
    caption = e0_2(
        fontSize = c30.a_2.f(12),
        fontWeight = z_2.f
    ),
    overline = e0_2(
        fontSize = c30.a_2.f(10),
        fontWeight = z_2.f
    ),
)
