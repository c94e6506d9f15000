package ch.ricardo.lanberel.base

import androidx.compose.ui.Modifier
import app.bottombar.BottomBarState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import l2.a3_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.structuralEqualityPolicy
import r1.v2_2
import r1.w2_2
import app.navigation3.TopBarState
import androidx.compose.ui.platform.NoInspectorInfo
import uisemantics.SemanticsConfig
import z3.o_2

/**
 * Owns the bar states shared by the scaffold slots and the form content. The updaters in
 * LanbeRelContent write to them, and the bars read them.
 */
class LanbeRelRoot(
    private val activity: LanbeRelActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            val scaffoldState = rememberScaffoldState(composer)
            val snackbarState = y6.u_2.b(arrayOf(), composer)
            composer.v(1229910254)
            var rememberedTopBar = composer.w()
            val empty = Composer.Empty
            val policy = structuralEqualityPolicy()
            // Created only when the slot reads back as the empty marker. The top bar starts from
            // TopBarState(0.0f), and later invocations reuse the same holder.
            if (rememberedTopBar === empty) {
                rememberedTopBar = mutableStateOf(TopBarState(0.0f), policy)
                composer.p(rememberedTopBar)
            }
            val mediaState = rememberedTopBar as MutableState<TopBarState>

            var rememberedBottomBar = e.b_2.a(1229913380, composer)
            // The bottom bar starts from BottomBarState(0) and is kept across invocations in the
            // same way.
            if (rememberedBottomBar === empty) {
                rememberedBottomBar = mutableStateOf(BottomBarState(0), policy)
                composer.p(rememberedBottomBar)
            }
            val reviewState = rememberedBottomBar as MutableState<BottomBarState>
            composer.H()

            // Reading activity.viewModel resolves the lazy view model if nothing has done so yet.
            val listingState = a3_2.b(activity.viewModel.state, composer)

            // mediaState and reviewState go both to the bar slots and to LanbeRelContent, so a
            // change made by the form is what the bars show.
            Scaffold(
                v2_2.a(
                    v2_2.b(
                        androidx.compose.ui.e_2.a(
                            o_2.b(Modifier, false, SemanticsConfig(1)),
                            NoInspectorInfo,
                            w2_2(3),
                        ),
                    ),
                ),
                scaffoldState,
                t2.d_2.b(composer, 42821950, FormStateContent(mediaState)),
                t2.d_2.b(composer, -300061859, ScaffoldContent(reviewState)),
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                t2.d_2.b(
                    composer,
                    751158885,
                    LanbeRelContent(
                        scaffoldState,
                        snackbarState,
                        listingState,
                        reviewState,
                        mediaState,
                        activity,
                    ),
                ),
                composer,
                3456,
                12582912,
                131056,
            )
        } else {
            composer.D()
        }
    }
}
