/*
 * Draws a picture tile whose overlay depends on item state. ArticlesContent draws the picture,
 * then for LOADING a box holding a progress indicator, for DEFAULT the ActionRow buttons, and for
 * ERROR a warning row with delete and retry icons. Every function here takes a composer and a
 * changed bit field with three bits per parameter. It fills a parameter's bits by comparing that
 * parameter only when the caller left them zero, and may call state.D() when every slot shows its
 * unchanged code. Callers shift the slots of forwarded arguments into the callee's positions. Each
 * function ends by setting, on a non-null state.X() result, a lambda that calls it again.
 */
package app.articles.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.LayoutWeightElement
import c2.a7_2
import androidx.compose.material.IconButton
import c2.d1_2
import androidx.compose.material.Icon
import c2.e1_2
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.Shapes
import androidx.compose.material.LocalShapes
import com.qxl.Client.R
import androidx.compose.foundation.layout.columnMeasurePolicy
import images.PictureImages
import l2.l2_2
import l2.p3_2
import pictures.Picture
import androidx.compose.foundation.layout.rowMeasurePolicy
import app.theme.AppTheme
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.graphics.RectangleShape

object SelviFenComposables {
    /**
     * Shows the optional reactivate button, the delete button and the edit icon button. Slots in
     * changed are isActionMode 0xe, onEditClick 0x70, onDeleteClick 0x380 and onReactivateClick
     * 0x1c00. A slot the caller left zero is filled from state.a or state.y: 4, 32, 256 or 2048
     * when the call returns true, and 2, 16, 128 or 1024 otherwise.
     */
    @JvmStatic
    fun ActionRow(
        isActionMode: Boolean,
        onEditClick: Function0<Unit>?,
        onDeleteClick: Function0<Unit>?,
        onReactivateClick: Function0<Unit>?,
        composer: Composer,
        changed: Int,
    ) {
        val state = composer.h(1534287915)
        var flags: Int
        // A nonzero isActionMode slot from the caller is kept as given and not compared again.
        if ((changed and 0xe) == 0) {
            flags = (if (state.a(isActionMode)) 4 else 2) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x70) == 0) {
            flags = flags or if (state.y(onEditClick)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            flags = flags or if (state.y(onDeleteClick)) 256 else 128
        }
        val allFlags = if ((changed and 0x1c00) == 0) flags or (if (state.y(onReactivateClick)) 2048 else 1024) else flags
        // 0x16db keeps bit 0 and the outer two bits of each slot, and 1170 is 2|16|128|1024. The
        // static codes 6, 48, 384 and 3072 mask to those same values. So state.D() is reached only
        // with bit 0 clear, each slot showing "false" or static, and state.i() true. For example,
        // changed 0 with all four comparisons false gives exactly 1170.
        if ((allFlags and 0x16db) == 1170 && state.i()) {
            state.D()
        } else {
            val baseModifier = Modifier
            val fillModifier = Modifier.fillMaxWidth()
            val columnAlignment = androidx.compose.ui.Alignment.End
            val columnArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween
            val arrangement: androidx.compose.foundation.layout.Arrangement.Vertical = columnArrangement
            // The steps from here to the c_2.c call recur for every layout in this file, always in
            // the same order: the measure policy, state.P and state.P(), the modifier through
            // r3.x_2.b, the applier check, state.B(), node creation or state.o(), and then the
            // policy, locals and key hash through the ComposeUiNode setters.
            state.v(-483455358)
            val columnPolicy = columnMeasurePolicy(columnArrangement, columnAlignment, state)
            state.v(-1323940314)
            val columnKey = state.P
            val columnLocals = state.P()
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val columnContent = r3.x_2.b(fillModifier)
            val applier = state.a
            // If state.a is not an Applier, l2.i_2.a() runs and a NullPointerException is thrown
            // before any node is created.
            if (applier !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            // state.C receives ComposeUiNode.Constructor only when state.O is true; otherwise
            // state.o() is called.
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            p3_2.b(columnPolicy, setPolicy, state)
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            p3_2.b(columnLocals, setLocals, state)
            val setKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is set only when state.O is true or state.w() differs from
            // the key read from state.P.
            if (state.O || state.w() != columnKey) {
                com.google.android.gms.internal.ads.b_2.c(columnKey, state, columnKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, columnContent, l2_2(state), state, 2058660585)

            // Without action mode the row keeps only the delete and edit icons.
            val rowArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal = if (!isActionMode) androidx.compose.foundation.layout.Arrangement.End else columnArrangement
            // contentPadding is the only nonzero dimension given to g_2.j and g_2.h here, and the
            // result starts from a full-width Modifier.
            val rowModifier = androidx.compose.foundation.layout.g_2.h(
                androidx.compose.foundation.layout.g_2.j(
                    baseModifier.fillMaxWidth(1.0f),
                    0.0f,
                    AppTheme.dimensions.paddings.contentPadding,
                    0.0f,
                    0.0f,
                    13,
                ),
                AppTheme.dimensions.paddings.contentPadding,
                0.0f,
                2,
            )
            state.v(693286680)
            val rowPolicy = rowMeasurePolicy(rowArrangement, androidx.compose.ui.Alignment.Top, state)
            state.v(-1323940314)
            val rowKey = state.P
            val rowLocals = state.P()
            val rowContent = r3.x_2.b(rowModifier)
            if (applier !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            p3_2.b(rowPolicy, setPolicy, state)
            p3_2.b(rowLocals, setLocals, state)
            if (state.O || state.w() != rowKey) {
                com.google.android.gms.internal.ads.b_2.c(rowKey, state, rowKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, rowContent, l2_2(state), state, 2058660585)
            state.v(1779245854)
            // The reactivate button appears only in action mode. It gets weight 1 through
            // LayoutWeightElement, the itemGap spacing through g_2.j, and button colors from the
            // LocalColors background with 0.7f.
            if (isActionMode) {
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
                }
                val weightedModifier = androidx.compose.foundation.layout.g_2.j(
                    LayoutWeightElement(kotlin.ranges.d_2.c(1.0f, Float.MAX_VALUE), false),
                    0.0f,
                    0.0f,
                    AppTheme.dimensions.spacings.itemGap,
                    0.0f,
                    11,
                )
                val buttonPadding = d1_2.a
                val buttonColors = d1_2.a(
                    androidx.compose.ui.graphics.Color.b((state.c(LocalColors) as Colors).background, 0.7f),
                    0L,
                    0L,
                    state,
                    0,
                    14,
                )
                state.v(1779259263)
                // The slot equals 2048 only when state.y reported a change or the caller passed
                // 2048. In that case the click lambda is rebuilt. Slot values of 1024, 3072 or 0
                // keep the cached lambda.
                val reactivateChanged = (allFlags and 0x1c00) == 2048
                var cachedClick = state.w()
                // A new lambda is also created when state.w() returns Composer.Empty. A null
                // onReactivateClick gives a click that does nothing.
                if (reactivateChanged || cachedClick === Composer.Empty) {
                    cachedClick = { onReactivateClick?.invoke() }
                    state.p(cachedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val reactivateHandler = cachedClick as Function0<Unit>
                state.T(false)
                e1_2.c(
                    reactivateHandler,
                    weightedModifier,
                    false,
                    buttonColors,
                    null,
                    ActionRowSingletons.buttonLabel,
                    state,
                    805306368,
                    380,
                )
            }
            state.T(false)
            // shr 3 moves the onDeleteClick slot (0x380) into DeleteButton's onClick slot (0x70),
            // so 256 becomes 32. DeleteButton gets a null modifier and a zero modifier slot, which
            // it overwrites with 6.
            DeleteButton(null, onDeleteClick, state, allFlags shr 3 and 0x70)
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
            // IconButton takes iconRes first and changed second. shl 3 moves the onEditClick slot
            // (0x70) to IconButton's onClick slot (0x380), so 32 becomes 256. mask 0 makes it use
            // the padded modifier as given, and it compares that modifier because its slot is
            // zero.
            IconButton(
                R.drawable.ic_edit,
                allFlags shl 3 and 0x380,
                0,
                baseModifier.padding(AppTheme.dimensions.paddings.contentPadding),
                onEditClick,
                state,
            )
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
        }
        // This runs after either branch, so the lambda calls ActionRow again with the original
        // arguments and changed with bit 0 set, passed through d3.b_2.e.
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                ActionRow(
                    isActionMode,
                    onEditClick,
                    onDeleteClick,
                    onReactivateClick,
                    restartComposer,
                    d3.b_2.e(changed or 1),
                )
            }
        }
    }

    // Overlay drawn over a picture: spinner, action row or error row depending on [itemState].
    @JvmStatic
    fun ArticlesContent(
        modifier: Modifier?,
        picture: Picture?,
        itemState: PictureItemState?,
        isActionMode: Boolean,
        onEditClick: Function0<Unit>?,
        onDeleteClick: Function0<Unit>?,
        onReactivateClick: Function0<Unit>?,
        onRetryClick: Function0<Unit>?,
        composer: Composer,
        changed: Int,
        mask: Int,
    ) {
        // mask has one bit per defaultable parameter, from 1 for modifier up to 0x80 for
        // onRetryClick. A set bit replaces the argument below with Modifier, a null picture,
        // DEFAULT, action mode true or a null callback. It also writes a fixed code into that
        // parameter's changed slot instead of comparing it.
        val state = composer.h(-1300399289)
        val defaultModifier = mask and 1
        var flags: Int
        if (defaultModifier != 0) {
            flags = changed or 6
        } else if ((changed and 0xe) == 0) {
            flags = (if (state.I(modifier)) 4 else 2) or changed
        } else {
            flags = changed
        }
        val defaultPicture = mask and 2
        // The picture slot (0x70) is written only here, as 16, and picture is never compared.
        // Without the default bit, the slot keeps whatever the caller passed.
        if (defaultPicture != 0) {
            flags = flags or 0x10
        }
        val defaultItemState = mask and 4
        if (defaultItemState != 0) {
            flags = flags or 0x180
        } else if ((changed and 0x380) == 0) {
            flags = flags or if (state.I(itemState)) 256 else 128
        }
        val defaultActionMode = mask and 8
        if (defaultActionMode != 0) {
            flags = flags or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            flags = flags or if (state.a(isActionMode)) 2048 else 1024
        }
        val defaultEdit = mask and 0x10
        var editClick = onEditClick
        if (defaultEdit != 0) {
            // A callback default bit writes that slot's static code: 0x6000 for onEditClick,
            // 0x30000 for onDeleteClick, 0x180000 for onReactivateClick and 12582912 (0xc00000)
            // for onRetryClick.
            flags = flags or 0x6000
        } else if ((0xe000 and changed) == 0) {
            flags = flags or if (state.y(onEditClick)) 16384 else 8192
        }
        val defaultDelete = mask and 0x20
        var deleteClick = onDeleteClick
        if (defaultDelete != 0) {
            flags = flags or 0x30000
        } else if ((0x70000 and changed) == 0) {
            flags = flags or if (state.y(onDeleteClick)) 131072 else 65536
        }
        val defaultReactivate = mask and 0x40
        if (defaultReactivate != 0) {
            flags = flags or 0x180000
        } else if ((changed and 0x380000) == 0) {
            flags = flags or if (state.y(onReactivateClick)) 1048576 else 524288
        }
        val defaultRetry = mask and 0x80
        if (defaultRetry != 0) {
            flags = flags or 12582912
        } else if ((changed and 0x1c00000) == 0) {
            flags = flags or if (state.y(onRetryClick)) 8388608 else 4194304
        }
        val resolvedModifier: Modifier?
        val resolvedPicture: Picture?
        val resolvedState: PictureItemState?
        val reactivateClick: Function0<Unit>?
        val retryClick: Function0<Unit>?
        var actionMode = isActionMode
        // 0x16db6db and 4793490 (0x492492) apply ActionRow's test to all eight slots. This branch
        // needs mask bit 2 set (defaultPicture == 2), bit 0 of changed clear, each slot masking to
        // its "false" code, and state.i() true.
        if (defaultPicture == 2 && (0x16db6db and flags) == 4793490 && state.i()) {
            state.D()
            resolvedModifier = modifier
            resolvedPicture = picture
            resolvedState = itemState
            reactivateClick = onReactivateClick
            retryClick = onRetryClick
        } else {
            // Defaults are resolved only on this path. The restart lambda captures these resolved
            // values and passes the same mask, so the defaulted parameters are replaced again on
            // the next call.
            resolvedModifier = if (defaultModifier != 0) Modifier else modifier
            resolvedPicture = if (defaultPicture != 0) null else picture
            resolvedState = if (defaultItemState != 0) PictureItemState.DEFAULT else itemState
            if (defaultActionMode != 0) {
                actionMode = true
            }
            if (defaultEdit != 0) {
                editClick = null
            }
            if (defaultDelete != 0) {
                deleteClick = null
            }
            reactivateClick = if (defaultReactivate != 0) null else onReactivateClick
            retryClick = if (defaultRetry != 0) null else onRetryClick
            // n1.k_2.a receives the resolved modifier, 2, AppTheme.borderColor and the large shape
            // from LocalShapes. The box built on it is TopStart-aligned and holds the picture
            // first, then the overlay.
            val borderedModifier = n1.k_2.a(
                resolvedModifier,
                2,
                AppTheme.borderColor(state.c(LocalColors) as Colors, state),
                (state.c(LocalShapes) as Shapes).large,
            )
            state.v(733328855)
            val boxPolicy = rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false, state)
            state.v(-1323940314)
            val boxKey = state.P
            val boxLocals = state.P()
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val boxContent = r3.x_2.b(borderedModifier)
            if (state.a !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            p3_2.b(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, state)
            p3_2.b(boxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, state)
            val setKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (state.O || state.w() != boxKey) {
                com.google.android.gms.internal.ads.b_2.c(boxKey, state, boxKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, boxContent, l2_2(state), state, 2058660585)
            // PictureImage is called before the state is checked, with a null resolvedPicture when
            // the picture default bit is set.
            PictureImages.PictureImage(null, resolvedPicture, null, 0L, 0, state, 448, 25)
            when (resolvedState) {
                PictureItemState.LOADING -> {
                    state.v(-454751659)
                    LoadingIndicator(0, state)
                    state.T(false)
                }
                PictureItemState.DEFAULT -> {
                    state.v(-454750132)
                    // shr 9 with 0x1ffe moves the isActionMode, onEditClick, onDeleteClick and
                    // onReactivateClick slots (0x1c00 through 0x380000) into ActionRow's four
                    // slots and drops bit 0. For example, an edit slot of 16384 becomes 32.
                    ActionRow(
                        actionMode,
                        editClick,
                        deleteClick,
                        reactivateClick,
                        state,
                        flags shr 9 and 0x1ffe,
                    )
                    state.T(false)
                }
                PictureItemState.ERROR -> {
                    state.v(-454747004)
                    // onDeleteClick's slot 0x70000 shifts by 15 to 0xe, and onRetryClick's slot
                    // 0x1c00000 shifts by 18 to 0x70. These are ErrorRetryRow's two slots, so
                    // 131072 becomes 4 and 8388608 becomes 32.
                    ErrorRetryRow(
                        deleteClick,
                        retryClick,
                        state,
                        (flags shr 15 and 0xe) or (flags shr 18 and 0x70),
                    )
                    state.T(false)
                }
                else -> {
                    // Any other value reaches this branch, including a null itemState passed
                    // without its default bit. The branch calls state.v and state.T(false) and
                    // then throws ba0.m_2(0).
                    state.v(-454752853)
                    state.T(false)
                    throw ba0.m_2(0)
                }
            }
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
        }
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                ArticlesContent(
                    resolvedModifier,
                    resolvedPicture,
                    resolvedState,
                    actionMode,
                    editClick,
                    deleteClick,
                    reactivateClick,
                    retryClick,
                    restartComposer,
                    d3.b_2.e(changed or 1),
                    mask,
                )
            }
        }
    }

    /**
     * Draws the ic_delete icon through IconButton. changed or 6 puts the static code in the
     * modifier slot (0xe), so modifier is never compared. Only onClick in slot 0x70 is compared:
     * 32 when state.y returns true, else 16.
     */
    @JvmStatic
    fun DeleteButton(modifier: Modifier?, onClick: Function0<Unit>?, composer: Composer, changed: Int) {
        val state = composer.h(1300626156)
        var flags = changed or 6
        if ((changed and 0x70) == 0) {
            flags = flags or if (state.y(onClick)) 32 else 16
        }
        var resolvedModifier = modifier
        // 0x5b keeps bit 0 and the outer bits of two slots, and 18 is 2 (what 6 masks to) plus 16.
        // state.D() is therefore reached only with bit 0 clear, an onClick slot of 16 or 48, and
        // state.i() true.
        if ((flags and 0x5b) == 18 && state.i()) {
            state.D()
        } else {
            // The drawn button uses Modifier, and the restart lambda passes this value back.
            resolvedModifier = Modifier
            // This keeps the modifier slot at 0xe and moves onClick from 0x70 to IconButton's
            // 0x380 slot. IconButton's iconRes slot (0x70) is left zero, so IconButton compares it
            // with state.d.
            IconButton(
                R.drawable.ic_delete,
                (flags and 0xe) or (flags shl 3 and 0x380),
                0,
                resolvedModifier,
                onClick,
                state,
            )
        }
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                DeleteButton(resolvedModifier, onClick, restartComposer, d3.b_2.e(changed or 1))
            }
        }
    }

    /**
     * Draws a full-width box filled with AppTheme.overlayColor at 0.7f and built with the large
     * shape of LocalShapes. The box holds a centered warning icon and a padded column with the
     * delete button and a retry icon. The slots are onDeleteClick 0xe and onRetryClick 0x70, both
     * compared with state.y when the caller left them zero.
     */
    @JvmStatic
    fun ErrorRetryRow(
        onDeleteClick: Function0<Unit>?,
        onRetryClick: Function0<Unit>?,
        composer: Composer,
        changed: Int,
    ) {
        val state = composer.h(-1890894886)
        var flags: Int
        if ((changed and 0xe) == 0) {
            flags = (if (state.y(onDeleteClick)) 4 else 2) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x70) == 0) {
            flags = flags or if (state.y(onRetryClick)) 32 else 16
        }
        // This is DeleteButton's skip test: bit 0 clear, the two slots masking to 2 and 16, and
        // state.i() true.
        if ((flags and 0x5b) == 18 && state.i()) {
            state.D()
        } else {
            val fillModifier = Modifier.fillMaxWidth()
            val card = androidx.compose.foundation.c_2.b(
                b3.h_2.a(fillModifier, (state.c(LocalShapes) as Shapes).large),
                androidx.compose.ui.graphics.Color.b(AppTheme.overlayColor(state.c(LocalColors) as Colors, state), 0.7f),
                RectangleShape,
            )
            val boxAlignment = androidx.compose.ui.Alignment.Center
            state.v(733328855)
            val boxPolicy = rememberBoxMeasurePolicy(boxAlignment, false, state)
            state.v(-1323940314)
            val boxKey = state.P
            val boxLocals = state.P()
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val boxContent = r3.x_2.b(card)
            val applier = state.a
            if (applier !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            p3_2.b(boxPolicy, setPolicy, state)
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            p3_2.b(boxLocals, setLocals, state)
            val setKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (state.O || state.w() != boxKey) {
                com.google.android.gms.internal.ads.b_2.c(boxKey, state, boxKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, boxContent, l2_2(state), state, 2058660585)
            // The warning icon gets an empty description string, unlike the null that IconLambda
            // passes.
            Icon(y3.b_2.a(R.drawable.ic_warning, state), "", null, 0L, state, 56, 12)
            // The column is the box's second child. It reuses fillModifier plus contentPadding,
            // with End alignment and SpaceBetween arrangement.
            val columnModifier = fillModifier.padding(AppTheme.dimensions.paddings.contentPadding)
            val columnAlignment = androidx.compose.ui.Alignment.End
            val columnArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween
            state.v(-483455358)
            val columnPolicy = columnMeasurePolicy(columnArrangement, columnAlignment, state)
            state.v(-1323940314)
            val columnKey = state.P
            val columnLocals = state.P()
            val columnContent = r3.x_2.b(columnModifier)
            if (applier !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            p3_2.b(columnPolicy, setPolicy, state)
            p3_2.b(columnLocals, setLocals, state)
            if (state.O || state.w() != columnKey) {
                com.google.android.gms.internal.ads.b_2.c(columnKey, state, columnKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, columnContent, l2_2(state), state, 2058660585)
            // shl 3 moves onDeleteClick from 0xe to DeleteButton's 0x70 and onRetryClick from 0x70
            // to IconButton's 0x380, so 4 becomes 32 and 32 becomes 256.
            val shiftedFlags = flags shl 3
            DeleteButton(null, onDeleteClick, state, shiftedFlags and 0x70)
            // mask 1 makes IconButton use Modifier in place of the null modifier and give that
            // slot the static code. The ic_sync slot is left zero, so IconButton compares it.
            IconButton(R.drawable.ic_sync, shiftedFlags and 0x380, 1, null, onRetryClick, state)
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
            // There are two e_2.d calls here and two layouts opened above; ActionRow pairs them
            // the same way.
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
        }
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                ErrorRetryRow(onDeleteClick, onRetryClick, restartComposer, d3.b_2.e(changed or 1))
            }
        }
    }

    /**
     * Draws a clickable icon whose modifier gets a fill from the LocalColors background at 0.7f.
     * The parameter order differs from the slot order: the slots are modifier 0xe, iconRes 0x70
     * (compared with state.d) and onClick 0x380, while changed comes second and composer comes
     * last.
     */
    @JvmStatic
    fun IconButton(
        iconRes: Int,
        changed: Int,
        mask: Int,
        modifier: Modifier?,
        onClick: Function0<Unit>?,
        composer: Composer,
    ) {
        val state = composer.h(1914154078)
        val defaultModifier = mask and 1
        var flags: Int
        var resolvedModifier: Modifier?
        if (defaultModifier != 0) {
            // With the default bit set, slot 0xe gets 6. modifier is replaced by Modifier only in
            // the drawing branch, so the restart lambda may receive the caller's value.
            flags = changed or 6
            resolvedModifier = modifier
        } else if ((changed and 0xe) == 0) {
            resolvedModifier = modifier
            flags = (if (state.I(modifier)) 4 else 2) or changed
        } else {
            resolvedModifier = modifier
            flags = changed
        }
        if ((changed and 0x70) == 0) {
            flags = flags or if (state.d(iconRes)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            flags = flags or if (state.y(onClick)) 256 else 128
        }
        // 0x2db with 146 (2|16|128) tests bit 0 and three slots, as ActionRow does for four.
        if ((flags and 0x2db) == 146 && state.i()) {
            state.D()
        } else {
            if (defaultModifier != 0) {
                resolvedModifier = Modifier
            }
            val surfaceModifier = androidx.compose.foundation.c_2.b(
                b3.h_2.a(resolvedModifier, y1.h_2.a),
                androidx.compose.ui.graphics.Color.b((state.c(LocalColors) as Colors).background, 0.7f),
                RectangleShape,
            )
            state.v(-250063746)
            // The click lambda is rebuilt when the onClick slot reads 256 or state.w() returns
            // Composer.Empty. It calls onClick only when that is non-null, so a null onClick gives
            // a click that does nothing.
            val clickChanged = (flags and 0x380) == 256
            var cachedClick = state.w()
            if (clickChanged || cachedClick === Composer.Empty) {
                cachedClick = { onClick?.invoke() }
                state.p(cachedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val click = cachedClick as Function0<Unit>
            state.T(false)
            // The icon content is an IconLambda holding iconRes, passed to t2.d_2.b with state and
            // the key -1137187774.
            IconButton(
                click,
                surfaceModifier,
                false,
                null,
                t2.d_2.b(state, -1137187774, IconLambda(iconRes)),
                state,
                24576,
                12,
            )
        }
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                IconButton(iconRes, d3.b_2.e(changed or 1), mask, resolvedModifier, onClick, restartComposer)
            }
        }
    }

    /**
     * Draws a full-width box filled with AppTheme.overlayColor at 0.7f and built with the large
     * shape of LocalShapes. The box holds a centered a7_2.a call that receives
     * AppTheme.progressColor. changed has no parameter slots here.
     */
    @JvmStatic
    fun LoadingIndicator(changed: Int, composer: Composer) {
        val state = composer.h(585508102)
        // state.D() is reached only when changed is exactly 0 and state.i() is true. The restart
        // lambda passes changed or 1 through d3.b_2.e.
        if (changed == 0 && state.i()) {
            state.D()
        } else {
            val clipped = b3.h_2.a(Modifier.fillMaxWidth(), (state.c(LocalShapes) as Shapes).large)
            val colorSchemeLocal = LocalColors
            val overlay = androidx.compose.foundation.c_2.b(
                clipped,
                androidx.compose.ui.graphics.Color.b(AppTheme.overlayColor(state.c(colorSchemeLocal) as Colors, state), 0.7f),
                RectangleShape,
            )
            val boxAlignment = androidx.compose.ui.Alignment.Center
            state.v(733328855)
            val boxPolicy = rememberBoxMeasurePolicy(boxAlignment, false, state)
            state.v(-1323940314)
            val boxKey = state.P
            val boxLocals = state.P()
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val boxContent = r3.x_2.b(overlay)
            if (state.a !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            state.B()
            if (state.O) {
                state.C(nodeFactory)
            } else {
                state.o()
            }
            p3_2.b(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, state)
            p3_2.b(boxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, state)
            val setKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (state.O || state.w() != boxKey) {
                com.google.android.gms.internal.ads.b_2.c(boxKey, state, boxKey, setKey)
            }
            com.google.android.gms.internal.ads.c_2.c(0, boxContent, l2_2(state), state, 2058660585)
            a7_2.a(
                0.0f,
                0,
                0,
                29,
                AppTheme.progressColor(state.c(colorSchemeLocal) as Colors, state),
                0L,
                null,
                state,
            )
            androidx.datastore.preferences.protobuf.e_2.d(state, false, true, false, false)
        }
        val scopeUpdate = state.X()
        if (scopeUpdate != null) {
            scopeUpdate.d = { restartComposer: Composer, _: Int ->
                LoadingIndicator(d3.b_2.e(changed or 1), restartComposer)
            }
        }
    }
}
