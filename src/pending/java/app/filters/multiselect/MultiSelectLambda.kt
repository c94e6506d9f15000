/*
 * Runs one of three behaviours chosen by kind, each reading its own meaning from the three untyped
 * fields and the argument. Kind 0 fills a lazy list with an optional search field and one row per
 * multi-select option. Kind 1 registers the main and article destinations on a navigation host.
 * Any other kind, which the three-argument constructor sets to 2, takes persistable read
 * permission on received Uris and hands them on. Each branch casts the fields to the types its
 * kind expects, so a mismatched kind and field set fails with a ClassCastException.
 */
package app.filters.multiselect

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.camera.core.impl.j_2
import app.init.AppInitializer
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import composablelambda.ComposableLambda
import lazylist.Transformation
import listutils.ListUtils
import app.articles.NavigationLambda
import navcompose.NavComposables
import navgraph.AccountViewModelNavArg
import navgraph.ArticleEnterTransition
import navgraph.ArticleExitTransition
import navgraph.ArticleNavComposable
import navgraph.ArticlePopEnterTransition
import navgraph.ArticlePopExitTransition
import navgraph.CloseFeatureAction
import navgraph.Destination
import app.navigation2.DispatcherModuleConfigurator
import app.navigation2.LoginNavComposable
import navgraph.MainEnterTransition
import app.navigation2.ModuleConfigurator
import app.navigation2.ScreenDispatcher
import navhost.CheckoutNavigation
import navhost.NavArguments
import navhost.NavHostScope
import filter.option.multi.MultiSelectOptionContentState
import scaffold.ContentHolder

class MultiSelectLambda(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val callback: Function<*>?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Maps its arguments to primary = context, secondary = onUriReceived and callback = onError,
     * the layout the Uri branch casts back from.
     */
    constructor(
        onUriReceived: Function1<*, *>,
        context: Context,
        onError: Function2<*, *, *>?,
    ) : this(context, onUriReceived, onError, 2)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as Transformation
            val state = primary as MultiSelectOptionContentState
            val onSearchTextFieldValueChanged = secondary as Function1<*, *>
            val onOptionClicked = callback as Function2<*, *, *>

            // The search field is shown for long option lists or while a search text is entered.
            val isSearchBarVisible = state.options.size >= 10 || state.searchTextFieldValue.isNullOrEmpty().not()
            // Example: 9 options with no search text hide the field and 12 options show it. Three
            // options with text typed still show it, so the field stays while a search narrows the
            // list.
            if (isSearchBarVisible) {
                val searchItem = SearchHintItemLambda(
                    state,
                    onSearchTextFieldValueChanged as MultiSelectOptionFragment.SearchTextChangedAction
                )
                Transformation.item(scope, null, ComposableLambda(1791314603, searchItem, true), 3)
            }
            val options = state.options
            val size = options.size
            // With NullKeyFunction every option's content type is null, so all rows share one
            // type.
            val contentType = ListItemAccessor(options, NullKeyFunction.instance)
            val itemContent = ResultItemContentLambda(
                0,
                state,
                onOptionClicked as MultiSelectOptionFragment.OptionToggleAction,
                options
            )
            // Keys are null, so rows are identified by position. Each row is drawn by
            // ResultItemContentLambda kind 0, which reads the option at that index from the same
            // options list.
            scope.items(size, null, contentType, ComposableLambda(-632812321, itemContent, true))
            Unit
        }

        1 -> {
            val navHost = p1 as NavHostScope
            val scaffoldState = primary as ContentHolder
            val navController = secondary as CheckoutNavigation
            val closeFeature = callback as Function0<*>

            // The main destination's content is built from the close-feature action, the scaffold
            // holder and the navigation controller.
            val mainRoute = Destination.Main.instance.route
            val enterTransition = MainEnterTransition(0)
            val exitTransition = ModuleConfigurator(0)
            val popEnterTransition = DispatcherModuleConfigurator(0)
            val popExitTransition = ScreenDispatcher(0)
            val mainContent = LoginNavComposable(closeFeature as CloseFeatureAction, scaffoldState, navController)
            NavComposables.composable(
                navHost,
                mainRoute,
                null,
                null,
                enterTransition,
                exitTransition,
                popEnterTransition,
                popExitTransition,
                ComposableLambda(-601985853, mainContent, true),
                6
            )

            // The pattern carries articleId as a path segment and price, nearMe and size as query
            // placeholders; only the three query names get argument definitions below.
            val articleRoute = j_2.b(
                Destination.Article.instance.route,
                "/{articleId}?price={price}&nearMe={nearMe}&size={size}"
            )
            val arguments = ListUtils.listOf(
                NavArguments.navArgument("price", NavigationLambda(1)),
                NavArguments.navArgument("nearMe", AccountViewModelNavArg(0)),
                NavArguments.navArgument("size", AppInitializer(1))
            )
            val articleEnterTransition = ArticleEnterTransition(0)
            val articleExitTransition = ArticleExitTransition(0)
            val articlePopEnterTransition = ArticlePopEnterTransition(0)
            val articlePopExitTransition = ArticlePopExitTransition(0)
            val articleContent = ArticleNavComposable(navController)
            NavComposables.composable(
                navHost,
                articleRoute,
                arguments,
                null,
                articleEnterTransition,
                articleExitTransition,
                articlePopEnterTransition,
                articlePopExitTransition,
                ComposableLambda(1183907322, articleContent, true),
                4
            )
            Unit
        }

        else -> {
            val intentError = callback as ((Throwable, String) -> Unit)?
            val grantedUris = p1 as List<Uri>
            val onUrisGranted = secondary as (List<Uri>) -> Unit
            val context = primary as Context

            // Each Uri is tried on its own, so one failure does not stop the rest.
            // SecurityException is caught first to report it with its own message, and with a null
            // onError the failure is dropped.
            grantedUris.forEach { uri ->
                try {
                    context.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    intentError?.invoke(e, "Failed to take persistable uri permission for SecurityException")
                } catch (e: Exception) {
                    intentError?.invoke(e, "Failed to take persistable uri permission")
                }
            }
            // Called with the full list, including Uris whose permission failed. An empty list
            // takes no permissions but still reaches this call.
            onUrisGranted(grantedUris)
            Unit
        }
    }
}
