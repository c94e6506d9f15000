package searchscreen

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.theme.AppTheme
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import app.ui2.TopBar
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel

/**
 * Search screen
 *
 * @param[hintResId] Hint text resource id
 * @param[onBack] Pressing on back key
 */
@Suppress("UNCHECKED_CAST")
@Composable
public fun SearchScreen(
    @StringRes hintResId: Int,
    onBack: () -> Unit
) {
    // Resolved from the scope given by LocalKoinScopeProvider, not the default Koin scope.
    val searchScreenViewModel = koinViewModel<SearchScreenViewModel>(
        scope = LocalKoinScopeProvider.current.scope
    )

    // The casts hold because, for SearchScreenViewModel, the filter callback returns
    // validatedInput's String and the seller callback calls setFilter, whose Unit is ignored.
    SearchScreenContent(
        hintResId = hintResId,
        keyboardController = LocalSoftwareKeyboardController.current,
        onBack = onBack,
        validate = { searchScreenViewModel.validatedInput(it) },
        onSearch = { searchScreenViewModel.setFilter(it) }
    )

    // System back goes to onBack, but unlike the top bar's navigation click it does not hide the
    // keyboard.
    BackHandler {
        onBack()
    }
}

/**Search Screen
 *
 * @param[hintResId] String asset of the top bar title
 * @param[keyboardController] Controller of the software keyboard
 * @param[onBack] Back key action
 * @param[validate] Maps the typed text to the text shown in the search field
 * @param[onSearch] Called with the search string
 */
@Composable
private fun SearchScreenContent(
    @StringRes hintResId: Int,
    keyboardController: SoftwareKeyboardController? = null,
    onBack: () -> Unit = {},
    validate: (String) -> String = { it },
    onSearch: (String) -> Unit = {}
) {
    // Remembered so the focusRequester modifier and the LaunchedEffect share one instance.
    val searchBarFocusRequester = remember { FocusRequester() }

    val topBar: @Composable () -> Unit = {
        TopBar(
            title = stringResource(hintResId),
            onClick = {
                keyboardController?.hide()
                onBack()
            }
        )
    }

    val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Kept across recompositions but not configuration changes, since remember is used,
            // not rememberSaveable.
            val userSearchState = remember { mutableStateOf("") }

            // Every edit passes through validate, so 150 pasted characters show as 100. Submitting
            // runs onSearch, hides the keyboard, then leaves the screen.
            // The search field (app.ui2's searchBar, in the generated form, written at its use).
            OutlinedTextField(
                modifier = Modifier
                    .focusRequester(searchBarFocusRequester)
                    .padding(AppTheme.dimensions.spacings.medium),
                value = userSearchState.value,
                onValueChange = { userSearchState.value = validate(it) },
                placeholder = { Text(stringResource(R.string.ot_search)) },
                trailingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        onSearch(userSearchState.value)
                        keyboardController?.hide()
                        onBack()
                    }
                )
            )

            // The Unit key runs this once, after the field's composition has attached the requester: the
            // Scaffold composes its content when it lays it out, after the screen's own effects start.
            LaunchedEffect(
                Unit
            ) {
                searchBarFocusRequester.requestFocus()
            }
        }
    }

    Scaffold(
        topBar = topBar,
        content = content
    )
}
