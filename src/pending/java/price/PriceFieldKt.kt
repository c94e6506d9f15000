/*
 * Composable price input that drives the Compose runtime directly. Each argument's change state is
 * folded into the dirty and dirty1 masks, and the whole body is skipped when every slot reads as
 * unchanged; otherwise parameters flagged in defaultMask get their defaults. The body emits a
 * column. Its first child is a full-width row with PriceInputField and a clear IconButton, the
 * button inside a call whose content runs in an AnimatedVisibilityScope. Below the row comes the
 * label in the error color, two placeholder lines, or the hint. A remembered Dp state starting at
 * zero goes, with the current density, to the callback on the input's modifier, and its value
 * sizes whichever child sits below the row.
 */
package price

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Colors
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.material.IconButton
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import c2.o3_2
import androidx.compose.material.LocalContentAlpha
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.TextModels
import defaults.DefaultValueChange
import androidx.compose.ui.text.input.TextFieldValue as f0_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import l2.l2_2
import androidx.compose.runtime.structuralEqualityPolicy
import l2.p3_2
import placeholder.Placeholder
import androidx.compose.ui.platform.LocalDensity
import r1.f2_2
import sizing.HeightMeasuredCallback
import app.theme.AppTheme
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.padding

/**
 * Parameters take three-bit slots in changed starting at bit 1 (modifier bits 1-3, value 4-6, up
 * to onValueChange 28-30), which fills changed, so onClear uses bits 1-3 of changed1. value,
 * currency and enabled have no defaultMask bit; bits 1, 8, 0x10, 0x40, 0x80, 0x100, 0x200 and
 * 0x400 mark modifier, title, label, hint, readOnly, focusRequester, onValueChange and onClear.
 */
fun PriceField(
    modifier: Modifier?,
    value: f0_2,
    currency: String,
    title: String?,
    label: TextModel?,
    enabled: Boolean,
    hint: String?,
    readOnly: Boolean,
    focusRequester: c3.t_2?,
    onValueChange: Function1<in f0_2, Unit>?,
    onClear: Function0<Unit>?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    val composerImpl = composer.h(1405763962)
    // Modifier's slot becomes 6 when defaulted, 4 or 2 depending on I(modifier) when the caller
    // left bits 1-3 zero, and otherwise keeps the caller's value; onClear gets the same 6/4/2
    // scheme in dirty1.
    val modifierDefault = defaultMask and 1
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.I(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Same scheme shifted per slot: 4 shl 3 = 32 or 2 shl 3 = 16 for value, 256 or 128 for
    // currency; without a default bit neither can become 6.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.I(value)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.I(currency)) 256 else 128)
    }
    // A defaulted parameter writes 6 into its slot, here 6 shl 9 = 0xc00 for title, which the skip
    // test below accepts just like an unchanged 2.
    val titleDefault = defaultMask and 8
    if (titleDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.I(title)) 2048 else 1024)
    }
    val labelDefault = defaultMask and 0x10
    var actualLabel = label
    if (labelDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composerImpl.I(label)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.a(enabled)) 131072 else 65536)
    }
    val hintDefault = defaultMask and 0x40
    if (hintDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composerImpl.I(hint)) 1048576 else 524288)
    }
    val readOnlyDefault = defaultMask and 0x80
    if (readOnlyDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (composerImpl.a(readOnly)) 8388608 else 4194304)
    }
    val focusRequesterDefault = defaultMask and 0x100
    if (focusRequesterDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (composerImpl.I(focusRequester)) 67108864 else 33554432)
    }
    val onValueChangeDefault = defaultMask and 0x200
    if (onValueChangeDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (composerImpl.y(onValueChange)) 536870912 else 268435456)
    }
    val onClearDefault = defaultMask and 0x400
    val dirty1 = if (onClearDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        changed1 or (if (composerImpl.y(onClear)) 4 else 2)
    } else {
        changed1
    }
    // On the skip path the actual* values are the incoming arguments; otherwise flagged parameters
    // are replaced by defaults. Both the body and the restart object use these, not the raw
    // parameters.
    val actualModifier: Modifier?
    val actualTitle: String?
    val actualHint: String?
    var actualReadOnly = readOnly
    val actualFocusRequester: c3.t_2?
    val actualOnClear: Function0<Unit>?
    val actualOnValueChange: Function1<in f0_2, Unit>?
    // Nothing changed since the last composition: skip
    if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0xb) == 2 && composerImpl.i()) {
        composerImpl.D()
        actualModifier = modifier
        actualTitle = title
        actualHint = hint
        actualFocusRequester = focusRequester
        actualOnClear = onClear
        actualOnValueChange = onValueChange
    } else {
        val emptyModifier = Modifier
        actualModifier = if (modifierDefault != 0) emptyModifier else modifier
        // Defaults: title becomes an empty string, label and hint null, and readOnly true.
        actualTitle = if (titleDefault != 0) "" else title
        if (labelDefault != 0) {
            actualLabel = null
        }
        actualHint = if (hintDefault != 0) null else hint
        if (readOnlyDefault != 0) {
            actualReadOnly = true
        }
        val empty = Composer.Empty
        // The default focus requester is created only when w() returns Composer.Empty, in which
        // case it is passed to p(); otherwise the returned object is cast and reused.
        if (focusRequesterDefault != 0) {
            composerImpl.v(-607487098)
            var rememberedRequester = composerImpl.w()
            if (rememberedRequester == empty) {
                rememberedRequester = c3.t_2()
                composerImpl.p(rememberedRequester)
            }
            actualFocusRequester = rememberedRequester as c3.t_2
            composerImpl.T(false)
        } else {
            actualFocusRequester = focusRequester
        }
        // Unlike the focus requester, DefaultValueChange(5) and DefaultClearHandler() are built
        // anew on each pass that runs the body.
        actualOnValueChange = if (onValueChangeDefault != 0) DefaultValueChange(5) else onValueChange
        actualOnClear = if (onClearDefault != 0) DefaultClearHandler() else onClear
        composerImpl.v(-607482614)
        // The height state follows the same create-once pattern and starts at Dp(0f);
        // structuralEqualityPolicy makes a write of an equal Dp no change.
        var rememberedHeight = composerImpl.w()
        if (rememberedHeight == empty) {
            rememberedHeight = mutableStateOf(androidx.compose.ui.unit.Dp(0f), structuralEqualityPolicy())
            composerImpl.p(rememberedHeight)
        }
        // Measured height of the input, shared with the label and hint below it
        @Suppress("UNCHECKED_CAST")
        val fieldHeight = rememberedHeight as MutableState<androidx.compose.ui.unit.Dp>
        composerImpl.T(false)
        val density = composerImpl.c(LocalDensity) as p4.d_2
        composerImpl.v(-483455358)
        // Outer column with Arrangement.Top and Alignment.Start, shaped by actualModifier; it
        // holds the row and then one child below it.
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl)
        composerImpl.v(-1323940314)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.P()
        val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val columnContent = r3.x_2.b(actualModifier)
        val applier = composerImpl.a
        if (applier !is Applier) {
            l2.i_2.a()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.C(nodeConstructor)
        } else {
            composerImpl.o()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        p3_2.b(columnPolicy, setMeasurePolicy, composerImpl)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        p3_2.b(columnLocals, setLocals, composerImpl)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.O || composerImpl.w() != columnHash) {
            com.google.android.gms.internal.ads.b_2.c(columnHash, composerImpl, columnHash, setHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, columnContent, l2_2(composerImpl), composerImpl, 2058660585)
        // The row spans the full width and centers its children horizontally and vertically.
        val rowModifier = emptyModifier.fillMaxWidth(1.0f)
        val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        val arrangement = androidx.compose.foundation.layout.Arrangement.Center
        composerImpl.v(693286680)
        val rowPolicy = rowMeasurePolicy(arrangement, verticalAlignment, composerImpl)
        composerImpl.v(-1323940314)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.P()
        val rowContent = r3.x_2.b(rowModifier)
        if (applier !is Applier) {
            l2.i_2.a()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.C(nodeConstructor)
        } else {
            composerImpl.o()
        }
        p3_2.b(rowPolicy, setMeasurePolicy, composerImpl)
        p3_2.b(rowLocals, setLocals, composerImpl)
        if (composerImpl.O || composerImpl.w() != rowHash) {
            com.google.android.gms.internal.ads.b_2.c(rowHash, composerImpl, rowHash, setHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, rowContent, l2_2(composerImpl), composerImpl, 2058660585)
        val rowScope = f2_2.a
        val inputModifier = rowScope.a(emptyModifier, 1.0f, true)
        composerImpl.v(-732359648)
        // The callback is rebuilt when I(density) is true or nothing is stored yet, so a new
        // density produces a callback built with it and the same fieldHeight.
        val densityChanged = composerImpl.I(density)
        var rememberedCallback = composerImpl.w()
        if (densityChanged || rememberedCallback == empty) {
            rememberedCallback = HeightMeasuredCallback(3, density, fieldHeight)
            composerImpl.p(rememberedCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onPositioned = rememberedCallback as Function1<Any?, Unit>
        composerImpl.T(false)
        // Apart from its creation, fieldHeight goes only to this callback; the label, placeholder
        // and hint modifiers read its value.
        val measuredModifier = androidx.compose.ui.layout.d_2.a(inputModifier, onPositioned)
        val shifted = dirty shr 12
        // Flags reuse dirty's slots: dirty and 0x1ff0 keeps value, currency and title in bits
        // 4-12, and dirty shr 12 moves focusRequester from bits 25-27 to 13-15 and onValueChange
        // from 28-30 to 16-18, which are the slots of PriceInputField's fifth and sixth arguments.
        // The modifier's bits 1-3 stay zero.
        PriceInputField(
            measuredModifier,
            value,
            currency,
            actualTitle,
            actualFocusRequester,
            actualOnValueChange,
            composerImpl,
            (dirty and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000)
        )
        // Captured so the button content uses the resolved handler, DefaultClearHandler when
        // onClear was defaulted.
        val clearAction = actualOnClear
        // dirty shr 18 and 0x70 moves readOnly's slot from bits 22-24 to bits 4-6, the slot of
        // actualReadOnly as second argument; 0x180006 adds constant bits in the first and seventh
        // slots.
        androidx.compose.animation.a_2.c(
            rowScope,
            actualReadOnly,
            null,
            null,
            null,
            null,
            t2.d_2.b(composerImpl, -893558776, object : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
                override fun invoke(o2: Any?, o3: Any?, o4: Any?): Any? {
                    o2 as androidx.compose.animation.AnimatedVisibilityScope
                    val innerComposer = o3 as Composer
                    val buttonModifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium)
                    val buttonContent = PriceFieldSingletons.clearButtonContent
                    // Default mask 12 sets bits 2 and 3, so IconButton uses its own defaults for
                    // its third and fourth arguments instead of the false and null passed.
                    IconButton(clearAction, buttonModifier, false, null, buttonContent, innerComposer, 24576, 12)
                    return Unit
                }
            }),
            composerImpl,
            0x180006 or ((dirty shr 18) and 0x70)
        )
        androidx.datastore.preferences.protobuf.e_2.d(composerImpl, false, true, false, false)
        // A non-null label takes the place below the row; the hint or placeholders appear only
        // when label is null or defaulted.
        if (actualLabel != null) {
            composerImpl.v(2029854419)
            // The label's modifier uses fieldHeight's current Dp value, and its style pairs the
            // caption style with Colors.error.
            val labelModifier = androidx.compose.foundation.layout.i_2.o(emptyModifier, (fieldHeight.value as androidx.compose.ui.unit.Dp).value)
            val topPadding = AppTheme.dimensions.spacings.small
            val paddedLabelModifier = labelModifier.padding(start = AppTheme.dimensions.spacings.extraLarge, top = topPadding)
            // Text's default mask 65532 (0xfffc) leaves arguments 2 to 15 at Text's defaults, so
            // only the text, the modifier and the 17th argument, the style, take effect.
            Text(
                TextModels.resolve(actualLabel, composerImpl), paddedLabelModifier, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null,
                androidx.compose.ui.text.TextStyle.a(
                    (composerImpl.c(LocalTypography) as Typography).caption, (composerImpl.c(LocalColors) as Colors).error, 0L, null, null,
                    0L, 0, 0L, null, null, 16777214
                ),
                composerImpl, 0, 0, 65532
            )
            composerImpl.T(false)
        } else {
            composerImpl.v(2030284575)
            val providedValue = LocalContentAlpha.b(o3_2.e(0, composerImpl))
            val hintText = actualHint
            CompositionLocalProvider(providedValue, composableLambda(composerImpl, -1095517984, true, { o2: Any?, o3: Any? ->
                val innerComposer = o2 as Composer
                // The lambda's own flags must have bit 1 set and bits 0 and 3 clear, and i() must
                // return true, for its content to be skipped.
                if (((o3 as Number).toInt() and 0xb) == 2 && innerComposer.i()) {
                    innerComposer.D()
                } else {
                    val innerEmptyModifier = Modifier
                    if (enabled) {
                        // Loading placeholder lines instead of the hint
                        innerComposer.v(-1226852847)
                        // Placeholder lines are indented extraLarge at the start like the label
                        // and hint, get large at the end, and are sized from fieldHeight too.
                        val placeholderColumnModifier = androidx.compose.foundation.layout.i_2.o(innerEmptyModifier, (fieldHeight.value as androidx.compose.ui.unit.Dp).value).padding(start = AppTheme.dimensions.spacings.extraLarge, end = AppTheme.dimensions.spacings.large)
                        innerComposer.v(-483455358)
                        val placeholderPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, innerComposer)
                        innerComposer.v(-1323940314)
                        val placeholderHash = innerComposer.E()
                        val placeholderLocals = innerComposer.n()
                        val innerNodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                        val placeholderContent = r3.x_2.b(placeholderColumnModifier)
                        if (innerComposer.j() !is Applier) {
                            l2.i_2.a()
                        }
                        innerComposer.B()
                        if (innerComposer.f()) {
                            innerComposer.C(innerNodeConstructor)
                        } else {
                            innerComposer.o()
                        }
                        p3_2.b(placeholderPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, innerComposer)
                        p3_2.b(placeholderLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, innerComposer)
                        val innerSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                        if (innerComposer.f() || innerComposer.w() != placeholderHash) {
                            a40.a_2.f(placeholderHash, innerComposer, placeholderHash, innerSetHash)
                        }
                        a40.b_2.a(0, placeholderContent, l2_2(innerComposer), innerComposer, 2058660585)
                        val firstLineModifier = innerEmptyModifier.fillMaxWidth(1.0f).padding(top = AppTheme.dimensions.spacings.small)
                        // Both lines are 12f high: the first full width under a small gap, the
                        // second two thirds wide under an extraSmall gap.
                        val lineHeight = 12f
                        Placeholder.Line(firstLineModifier, lineHeight, null, innerComposer, 48, 4)
                        Placeholder.Line(
                            innerEmptyModifier.fillMaxWidth(0.6666667f).padding(top = AppTheme.dimensions.spacings.extraSmall),
                            lineHeight, null, innerComposer, 48, 4
                        )
                        innerComposer.H()
                        innerComposer.q()
                        innerComposer.H()
                        innerComposer.H()
                        innerComposer.H()
                    } else {
                        innerComposer.v(-1225930814)
                        val hintModifier = androidx.compose.foundation.layout.i_2.o(
                            innerEmptyModifier,
                            (fieldHeight.value as androidx.compose.ui.unit.Dp).value
                        )
                        val hintTopPadding = AppTheme.dimensions.spacings.small
                        val paddedHintModifier = hintModifier.padding(start = AppTheme.dimensions.spacings.extraLarge, top = hintTopPadding)
                        // A null or defaulted hint still emits a Text with an empty string, so the
                        // padded child below the row is kept.
                        val shownHint = hintText ?: ""
                        Text(
                            shownHint, paddedHintModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, (innerComposer.c(LocalTypography) as Typography).caption, innerComposer, 0, 0, 65532
                        )
                        innerComposer.H()
                    }
                }
                Unit
            }), composerImpl, 48)
            composerImpl.T(false)
        }
        androidx.datastore.preferences.protobuf.e_2.d(composerImpl, false, true, false, false)
    }
    val scopeUpdateScope = composerImpl.X()
    if (scopeUpdateScope != null) {
        // Receives the resolved actual values together with the original changed, changed1 and
        // defaultMask, not dirty or dirty1.
        scopeUpdateScope.d = PriceFieldRestart(
            actualModifier, value, currency, actualTitle, actualLabel, enabled, actualHint, actualReadOnly,
            actualFocusRequester, actualOnValueChange, actualOnClear, changed, changed1, defaultMask
        )
    }
}
