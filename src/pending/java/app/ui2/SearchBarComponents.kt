/*
 * Builds a search field. searchBar and searchTextField wrap i6_2 with a full-width modifier, body1
 * style, an optional hintText placeholder and a trailing slot; searchBar takes a String, fills in
 * omitted arguments and draws clearButton while value is non-empty. Each function folds its
 * arguments into a dirty word of three-bit slots and skips its body only when the masked slots and
 * bit 0 match and current.i() holds. It then hands the scope from X() an object storing its
 * arguments.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import ui.base.ActionRunner
import app.common.InvokeCallback
import app.theme.AppTheme2
import androidx.compose.material.Text
import androidx.compose.material.Icon
import c2.da_2
import c2.i6_2
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import com.qxl.Client.R
import androidx.compose.ui.text.input.TextFieldValue as f0_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.text.KeyboardActions as i1_2
import androidx.compose.foundation.text.KeyboardOptions as j1_2
import app.theme.AppTheme
import androidx.compose.runtime.internal.composableLambda

/**
 * Without value arguments there is no dirty word, so the body is skipped only when changed is
 * exactly 0 and current.i() is true.
 */
fun searchIcon(changed: Int, composer: Composer) {
    val current = composer.h(-1756392421)
    if (changed == 0 && current.i()) {
        current.D()
    } else {
        val modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize)
        Icon(
            y3.b_2.a(R.drawable.ic_search, current),
            null,
            modifier,
            AppTheme2.primaryColor(current.c(LocalColors) as Colors, current),
            current,
            56,
            0
        )
    }
    val scope = current.X()
    if (scope != null) {
        scope.d = SearchIconLambda(changed)
    }
}

fun clearButton(visible: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    val current = composer.h(-622419534)
    // Slot 0 (bits 1-3) holds visible: a caller slot of 0 is filled from current.a(visible), 4 if
    // it returns true and 2 otherwise; a non-zero slot is kept.
    var dirty = if ((changed and 0xe) == 0) (if (current.a(visible)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.y(onClick)) 32 else 16)
    }
    // 0x5b keeps bit 0 and bits 1, 3, 4 and 6, and 18 is 2 plus 16, so both slots must hold the
    // lower value; a new onClick gives 34, which masks to 2, so the body runs.
    if ((dirty and 0x5b) == 18 && current.i()) {
        current.D()
    } else if (visible) {
        val modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize)
        current.v(-326889188)
        // This is read from dirty rather than from another current.y call, so a caller-set 32 in
        // slot 1 also forces a new InvokeCallback.
        val invalid = (dirty and 0x70) == 32
        var clickAction = current.w()
        if (invalid || clickAction === Composer.Empty) {
            clickAction = InvokeCallback(onClick, 3)
            current.p(clickAction)
        }
        current.T(false)
        val clickableModifier = modifier.clickable(onClick = clickAction as () -> Unit)
        Icon(
            y3.b_2.a(R.drawable.ic_close_round_variant, current),
            null,
            clickableModifier,
            AppTheme2.onBackgroundColor(current.c(LocalColors) as Colors, current),
            current,
            56,
            0
        )
    }
    val scope = current.X()
    if (scope != null) {
        scope.d = ClearButtonLambda(changed, onClick, visible)
    }
}

fun hintText(t: Int, composer: Composer, changed: Int) {
    val current = composer.h(671570163)
    // There is one slot, for t; with changed 0, as searchBar passes, current.d(t) decides between
    // 4 and 2, and only 2 can skip.
    val dirty = if ((changed and 0xe) == 0) (if (current.d(t)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && current.i()) {
        current.D()
    } else {
        val style = (current.c(LocalTypography) as Typography).body1
        val color = AppTheme2.textColor(current.c(LocalColors) as Colors, current)
        Text(
            y3.e_2.a(t, current), null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            style, current, 0, 0, 65530
        )
    }
    val scope = current.X()
    if (scope != null) {
        scope.d = HintTextLambda(t, changed)
    }
}

fun searchTextField(
    modifier: Modifier?,
    value: f0_2,
    onValueChanged: (f0_2) -> Unit,
    hintRes: Int?,
    trailingContent: Function2<Composer, Int, Unit>?,
    keyboardOptions: j1_2?,
    keyboardActions: i1_2?,
    composer: Composer,
    changed: Int
) {
    val current = composer.h(1658920035)
    // Argument k sits in bits 3k+1 to 3k+3, and each slot the caller left at 0 becomes 2<<3k or
    // 4<<3k.
    var dirty = if ((changed and 0xe) == 0) (if (current.I(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.I(value)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (current.y(onValueChanged)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (current.I(hintRes)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (current.y(trailingContent)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (current.I(keyboardOptions)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (current.I(keyboardActions)) 1048576 else 524288)
    }
    // 599186 is 2 in each of the seven slots (2+16+128+1024+8192+65536+524288), and 0x2db6db keeps
    // bit 0 and the first and third bit of every slot.
    if ((dirty and 0x2db6db) == 599186 && current.i()) {
        current.D()
    } else {
        current.p0()
        // When bit 0 of changed is set and b0() is false, D() is called, and the body still runs
        // afterwards.
        if ((changed and 1) != 0 && !current.b0()) {
            current.D()
        }
        current.U()
        val fieldModifier = (modifier ?: Modifier).fillMaxWidth(1.0f)
        val style = (current.c(LocalTypography) as Typography).body1
        // Without hintRes no placeholder lambda is made, and i6_2.a receives null in that
        // position.
        val placeholder = if (hintRes != null) {
            composableLambda(current, 281498752, true, SingleIntContent(hintRes))
        } else {
            null
        }
        val colors = da_2.c(AppTheme2.onBackgroundColor(current.c(LocalColors) as Colors, current), current, 2097087)
        val trailingIcons = composableLambda(current, 44793228, true, ClearFieldContent(1, value, onValueChanged))
        // dirty is re-packed so each forwarded slot sits at its argument's position in the call:
        // value moves from slot 1 to 0 and onValueChanged from 2 to 1 by shr 3, trailingContent
        // from 4 to 8 by shl 12, and keyboardOptions and keyboardActions from 5 and 6 to slots 2
        // and 3 of the second word by shr 9.
        val shifted3 = dirty shr 3
        val shifted9 = dirty shr 9
        i6_2.a(
            value, onValueChanged, fieldModifier, false, false, style, null, placeholder, trailingContent,
            trailingIcons, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, colors, current,
            (shifted3 and 0x70) or ((shifted3 and 0xe) or 0x30000000) or ((dirty shl 12) and 0xe000000),
            (shifted9 and 0x380) or 0x6000 or (shifted9 and 0x1c00)
        )
    }
    val scope = current.X()
    if (scope != null) {
        scope.d = SearchTextFieldLambda(
            modifier,
            value,
            onValueChanged,
            hintRes,
            trailingContent,
            keyboardOptions,
            keyboardActions,
            changed
        )
    }
}

fun searchBar(
    modifier: Modifier?,
    value: String,
    onValueChanged: (String) -> Unit,
    hintRes: Int?,
    trailingContent: Function2<Composer, Int, Unit>?,
    keyboardOptions: j1_2?,
    keyboardActions: i1_2?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val current = composer.h(1336257686)
    // Bit i of defaults marks argument i as omitted: bit 0 for modifier, 3 for hintRes, 4 for
    // trailingContent, 5 for keyboardOptions and 6 for keyboardActions; value and onValueChanged
    // have no default.
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    var dirty = if (modifierDefault != 0) {
        // An omitted argument's slot gets 6 without asking current.I; 0x6000, 0x30000 and 0x180000
        // below are the same 6 for slots 4 to 6.
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (current.I(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.I(value)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (current.y(onValueChanged)) 256 else 128)
    }
    var currentHintRes = hintRes
    if ((changed and 0x1c00) == 0) {
        // An omitted hint gets 1024, the value 2 in slot 3, without calling current.I.
        dirty = dirty or (if ((defaults and 8) == 0 && current.I(hintRes)) 2048 else 1024)
    }
    val trailingDefault = defaults and 0x10
    var currentTrailing = trailingContent
    if (trailingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (current.y(trailingContent)) 16384 else 8192)
    }
    val optionsDefault = defaults and 0x20
    var currentOptions = keyboardOptions
    if (optionsDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (current.I(keyboardOptions)) 131072 else 65536)
    }
    val actionsDefault = defaults and 0x40
    var currentActions = keyboardActions
    if (actionsDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (current.I(keyboardActions)) 1048576 else 524288)
    }
    // An omitted argument's 6 masks to 2 and still allows skipping, while a 4 masks to 0 and
    // forces the body to run.
    if ((dirty and 0x2db6db) == 599186 && current.i()) {
        current.D()
    } else {
        current.p0()
        // On this path the omitted arguments are not filled in, so the current* variables keep
        // what was passed, possibly null.
        if ((changed and 1) != 0 && !current.b0()) {
            current.D()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            // Fill in the defaulted arguments
            if (modifierDefault != 0) {
                currentModifier = Modifier
            }
            if ((defaults and 8) != 0) {
                // On this path an omitted hintRes becomes R.string.Search_Hint.
                currentHintRes = R.string.Search_Hint
                dirty = dirty and 0x1c00.inv()
            }
            if (trailingDefault != 0) {
                currentTrailing = SearchBarSingletons.defaultTrailingContent
            }
            if (optionsDefault != 0) {
                currentOptions = j1_2.e
            }
            if (actionsDefault != 0) {
                currentActions = i1_2.g
            }
        }
        current.U()
        val fieldModifier = (currentModifier ?: Modifier).fillMaxWidth(1.0f)
        val style = (current.c(LocalTypography) as Typography).body1
        val placeholder = if (currentHintRes != null) {
            val textRes: Int = currentHintRes
            // The Int is copied into textRes so the lambda captures a non-null Int, and the lambda
            // calls hintText with changed 0.
            composableLambda(current, 275011725, true, { placeholderComposer: Composer, placeholderChanged: Int ->
                if ((placeholderChanged and 0xb) == 2 && placeholderComposer.i()) {
                    placeholderComposer.D()
                } else {
                    hintText(textRes, placeholderComposer, 0)
                }
            })
        } else {
            null
        }
        val colors = da_2.c(AppTheme2.onBackgroundColor(current.c(LocalColors) as Colors, current), current, 2097087)
        val trailingIcons = composableLambda(current, -206289217, true, { trailingComposer: Composer, trailingChanged: Int ->
            if ((trailingChanged and 0xb) == 2 && trailingComposer.i()) {
                trailingComposer.D()
            } else {
                // The clear button shows only while value is non-empty.
                val visible = value.isNotEmpty()
                trailingComposer.v(-896732726)
                val invalid = trailingComposer.I(onValueChanged)
                var clearAction = trailingComposer.w()
                if (invalid || clearAction === Composer.Empty) {
                    // The ActionRunner over onValueChanged is rebuilt only when
                    // trailingComposer.I(onValueChanged) is true or nothing is stored.
                    clearAction = ActionRunner(onValueChanged, 3)
                    trailingComposer.p(clearAction)
                }
                trailingComposer.H()
                // Passing changed 0 leaves both clearButton slots empty, so clearButton fills them
                // itself through current.a and current.y.
                clearButton(visible, clearAction as () -> Unit, trailingComposer, 0)
            }
        })
        val shifted3 = dirty shr 3
        val shifted9 = dirty shr 9
        // The packing is the same as in searchTextField, but it goes into i6_2.b with a String
        // value and one extra constant.
        i6_2.b(
            value, onValueChanged, fieldModifier, false, false, style, null, placeholder, currentTrailing,
            trailingIcons, false, null, currentOptions, currentActions, true, 0, 0, null, null, colors, current,
            (shifted3 and 0x70) or ((shifted3 and 0xe) or 0x30000000) or ((dirty shl 12) and 0xe000000),
            (shifted9 and 0x380) or 0x6000 or (shifted9 and 0x1c00),
            494680
        )
    }
    val scope = current.X()
    if (scope != null) {
        // Stores the current* values along with changed and defaults; on the fill-in path these
        // are the defaults, such as Modifier or the hint id, rather than null.
        scope.d = SearchBarLambda(
            currentModifier,
            value,
            onValueChanged,
            currentHintRes,
            currentTrailing,
            currentOptions,
            currentActions,
            changed,
            defaults
        )
    }
}
