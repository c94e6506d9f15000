/*
 * Builds the listing form's navigation. LanbeRelScreen hosts the graph, and listingSteps registers
 * each step through step. Each step's forward callback calls next with the step or steps that may
 * follow it. next skips any candidate whose route the current graph lacks, so an optional step
 * drops out without special cases, and it routes through navigateToSection, which tags the route
 * with fromAi. A step opened from the summary by edit carries edit=true, and next then pops back
 * to the summary instead of moving on, so one callback serves both the wizard path and the edit
 * path.
 */
@file:JvmName("LanbeRelNavigation")

package app.listing4

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.articles.ui.PicturesScreen
import app.bottombar.BottomBarState
import app.navigation3.TopBarState
import lanberel.title.TitleScreen
import productType.ProductTypeScreen
import condition.ConditionScreen
import price.PriceScreen
import description.form.DescriptionScreen
import app.delivery.DeliveryScreen
import attribute.presentation.AttributeScreen
import boost2.BoostScreen
import app.lanberel.ui.WizardStepScreen
import app.articles.SuccessScreen
import summary.LanbeRelSection

/**
 * The listing form's navigation host: the "listing-form" graph (NavGraphBuilderAction) with its steps.
 */
@Composable
fun LanbeRelScreen(
    modifier: Modifier,
    navController: NavHostController,
    snackBarHostState: SnackbarHostState,
    onUpdateBottomBarState: (BottomBarState) -> Unit,
    onUpdateTopBarState: (TopBarState) -> Unit,
    fromAi: Boolean,
    onExit: (String?) -> Unit,
) {
    // startDestination names the "listing-form" graph that NavGraphBuilderAction builds, not a
    // single step.
    NavHost(
        navController = navController,
        startDestination = "listing-form",
        modifier = modifier,
        builder = NavGraphBuilderAction(navController, snackBarHostState, onUpdateBottomBarState, onUpdateTopBarState, fromAi, onExit),
    )
}

/** Opens a step; coming from the AI the step's route carries fromAi. */
fun NavController.navigateToSection(fromAi: Boolean, route: String, navOptions: NavOptions?) {
    // fromAi=true is joined with '?' when the route has no query yet and with '&' otherwise: "a/b"
    // becomes "a/b?fromAi=true", and "a/b?x=1" becomes "a/b?x=1&fromAi=true". A route that already
    // contains the text fromAi anywhere passes as is, so the flag is never added twice. With
    // fromAi false, every route passes unchanged.
    navigate(if (fromAi && !route.contains("fromAi")) route + (if (route.contains('?')) "&" else "?") + "fromAi=true" else route, navOptions)
}

/**
 * A step's destination: its route and arguments, with the form's bars as the step starts them (the step's
 * progress, Next).
 */
private fun ListingScreenScope.step(
    section: ListingRoute.ListingSection,
    content: @Composable (NavBackStackEntry, TopBarState, BottomBarState) -> Unit,
) {
    // Each composition hands the step a new TopBarState that holds only the step's progress, plus
    // a default BottomBarState; the step's screen receives both.
    navGraphBuilder.composable(section.getRoute(), section.arguments) { entry ->
        content(entry, TopBarState(progress = section.getProgress()), BottomBarState())
    }
}

/**
 * On to the first of [sections] whose screen is in the form (the step after, then the one after that while the
 * step after is not in the form yet); none is opened when none is. A step opened from the summary (edit) goes back to it.
 */
private fun ListingScreenScope.next(vararg sections: ListingRoute.ListingSection) {
    // A missing arguments bundle or a missing edit key counts as false, so only a step opened with
    // edit=true takes this branch.
    if (navController.currentBackStackEntry?.arguments?.getBoolean("edit") == true) {
        // With inclusive set to false, the summary itself stays on the stack and every entry above
        // it is removed.
        navController.popBackStack(ListingRoute.ListingSection.Summary.getRoute(), false)
        return
    }
    // Candidate routes are looked up in the current step's parent graph; without one, nothing
    // happens.
    val graph = navController.currentDestination?.parent ?: return
    // Candidates are tried in the order given. For example, next(Attribute, Condition) opens
    // Attribute when the graph has it and Condition otherwise. When no candidate is in the graph,
    // the user stays on the current step.
    val section = sections.firstOrNull { graph.findNode(it.getRoute()) != null } ?: return
    // The path's query part is cut off and replaced by non-edit arguments, so a forward move never
    // inherits edit mode.
    navController.navigateToSection(fromAi, "listing-form/" + section.path.substringBefore('?') + ListingRouteArgs.buildEditArgs(false, false), null)
}

/** A summary section's step, opened in its edit mode (edit=true); Timing has its own dialog. */
private fun ListingScreenScope.edit(section: LanbeRelSection) {
    // Timing maps to no step, so tapping it on the summary navigates nowhere from here.
    val step = when (section) {
        is LanbeRelSection.Pictures -> ListingRoute.ListingSection.Pictures
        is LanbeRelSection.Title -> ListingRoute.ListingSection.Title
        is LanbeRelSection.ProductType -> ListingRoute.ListingSection.ProductType
        is LanbeRelSection.Attributes -> ListingRoute.ListingSection.Attribute
        is LanbeRelSection.Condition -> ListingRoute.ListingSection.Condition
        is LanbeRelSection.Description -> ListingRoute.ListingSection.Description
        is LanbeRelSection.Price -> ListingRoute.ListingSection.Price
        is LanbeRelSection.Delivery -> ListingRoute.ListingSection.Delivery
        is LanbeRelSection.Boosts -> ListingRoute.ListingSection.Boosts
        is LanbeRelSection.Timing -> return
    }
    // The edit=true argument is what later makes next on the opened step pop back to the summary.
    navController.navigateToSection(fromAi, "listing-form/" + step.path.substringBefore('?') + ListingRouteArgs.buildEditArgs(true, false), null)
}

/** The form's steps, in their order. */
internal fun ListingScreenScope.listingSteps() {
    step(ListingRoute.ListingSection.Pictures) { entry, topBar, bottomBar ->
        PicturesScreen(entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, { next(ListingRoute.ListingSection.Title) }, {})
    }
    step(ListingRoute.ListingSection.Title) { entry, topBar, bottomBar ->
        val arguments = entry.arguments
        // fromAi falls back to the scope's flag only when the entry has no arguments bundle; a
        // bundle that lacks the key yields false.
        TitleScreen(arguments?.getBoolean("edit") ?: false, arguments?.getBoolean("fromAi") ?: fromAi, false, {}, topBar, bottomBar) {
            next(ListingRoute.ListingSection.ProductType)
        }
    }
    step(ListingRoute.ListingSection.ProductType) { entry, topBar, bottomBar ->
        val edit = entry.arguments?.getBoolean("edit") ?: false
        // From the summary, the new type's attributes are asked before going back to it.
        ProductTypeScreen(edit, {
            // This entry has edit=true, so going through next here would pop straight back to the
            // summary. Opening the attribute step directly lets the new type's attributes be asked
            // first, and that step's own next then pops back.
            if (edit) navController.navigateToSection(fromAi, ListingRoute.ListingSection.Attribute.buildRoute(true, true), null)
            else next(ListingRoute.ListingSection.Attribute, ListingRoute.ListingSection.Condition)
        }, topBar, bottomBar, {})
    }
    step(ListingRoute.ListingSection.Attribute) { entry, topBar, bottomBar ->
        AttributeScreen(fromAi, entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, {
            next(ListingRoute.ListingSection.Condition)
        }, {})
    }
    step(ListingRoute.ListingSection.Condition) { entry, topBar, bottomBar ->
        ConditionScreen(entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, {
            // Description is skipped when the graph lacks it.
            next(ListingRoute.ListingSection.Description, ListingRoute.ListingSection.Price)
        }, {})
    }
    step(ListingRoute.ListingSection.Description) { entry, topBar, bottomBar ->
        val arguments = entry.arguments
        DescriptionScreen(arguments?.getBoolean("edit") ?: false, arguments?.getBoolean("fromAi") ?: fromAi, topBar, bottomBar, {
            next(ListingRoute.ListingSection.Price)
        }, {})
    }
    step(ListingRoute.ListingSection.Price) { entry, topBar, bottomBar ->
        PriceScreen(entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, {
            next(ListingRoute.ListingSection.Delivery)
        }, {})
    }
    step(ListingRoute.ListingSection.Delivery) { entry, topBar, bottomBar ->
        DeliveryScreen(entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, {
            // Without a boosts step, the form goes straight to the summary.
            next(ListingRoute.ListingSection.Boosts, ListingRoute.ListingSection.Summary)
        }, {})
    }
    step(ListingRoute.ListingSection.Boosts) { entry, topBar, bottomBar ->
        BoostScreen(entry.arguments?.getBoolean("edit") ?: false, topBar, bottomBar, {
            next(ListingRoute.ListingSection.Summary)
        }, {})
    }
    // Confirming moves on to Success, and a tapped summary section is opened through edit.
    step(ListingRoute.ListingSection.Summary) { _, topBar, bottomBar ->
        WizardStepScreen(topBar, bottomBar, { next(ListingRoute.ListingSection.Success) }, null, {}) { edit(it) }
    }
    // The success screen's article id is handed to onExit, which ends the form.
    step(ListingRoute.ListingSection.Success) { _, topBar, bottomBar ->
        SuccessScreen(true, topBar, bottomBar) { articleId -> onExit(articleId) }
    }
}
