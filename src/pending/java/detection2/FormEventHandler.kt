/*
 * Handles form events from three screens through one bound function reference whose kind picks the
 * target: 0 builds a navigation event on DetectionViewModel, 1 starts a condition selection on
 * ConditionViewModel, 2 toggles the terms checkbox on TermsViewModel. The constructors pass the
 * owner class, method name and JVM signature that describe the reference. invoke casts its single
 * argument and the receiver to the types of the chosen kind. State changes go through
 * compare-and-set retry loops on each view model's uiState.
 */
package detection2

import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.lanberel.steps.condition.presentation.ConditionUi
import condition.ConditionViewModel
import ch.ricardo.lanberel.steps.condition.presentation.SelectConditionCoroutine
import checkbox.checked
import checkbox.unchecked
import com.squareup.moshi.Types
import app.base.compose.Consumable as Event
import common.launchSafely
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl
import options.FilterOption
import terms.TermsViewModel

internal class FormEventHandler : FunctionReferenceImpl, Function1<Any?, Any?> {

    private val kind: Int

    /**
     * Kind 1 describes ConditionViewModel.onSelectCondition; any other kind given here is
     * described as DetectionViewModel.onArticleClicked taking a String.
     */
    constructor(_this_: Any?, kind: Int) : super(
        1,
        _this_,
        if (kind == 1) ConditionViewModel::class.java else DetectionViewModel::class.java,
        if (kind == 1) "onSelectCondition" else "onArticleClicked",
        if (kind == 1) {
            "onSelectCondition(Lch/ricardo/lanberel/steps/condition/presentation/ConditionUi;)V"
        } else {
            "onArticleClicked(Ljava/lang/String;)V"
        },
        0
    ) {
        this.kind = kind
    }

    /**
     * Terms toggles always use kind 2, a reference to onTermsToggled taking a Boolean.
     */
    constructor(termsViewModel: TermsViewModel) : super(
        1,
        termsViewModel,
        TermsViewModel::class.java,
        "onTermsToggled",
        "onTermsToggled(Z)V",
        0
    ) {
        this.kind = 2
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val id = p1 as String
                val vm = this.receiver as DetectionViewModel
                val nearMeFilter = vm.nearMeFilter
                val moshiInstance = vm.moshi
                // Each filter is serialized only when present, with an adapter for its generic
                // type; an absent filter gives null, e.g. with only a price filter set the event
                // carries (id, null, priceJson, null).
                val nearMeJson = if (nearMeFilter != null) {
                    val adapter = moshiInstance.adapter<SwitchFilter<Distance>>(
                        Types.newParameterizedType(
                            SwitchFilter::class.java, Distance::class.java
                        )
                    )
                    adapter.toJson(nearMeFilter)
                } else null
                val priceFilter = vm.priceFilter
                val moshiInstance2 = vm.moshi
                val priceJson = if (priceFilter != null) {
                    val adapter2 = moshiInstance2.adapter<MultipleValueFilter<FilterOption>>(
                        Types.newParameterizedType(
                            MultipleValueFilter::class.java, FilterOption::class.java
                        )
                    )
                    adapter2.toJson(priceFilter)
                } else null
                val sizeFilter = vm.sizeFilter
                val moshiInstance3 = vm.moshi
                val sizeJson = if (sizeFilter != null) {
                    val adapter3 = moshiInstance3.adapter<MultipleValueFilter<String>>(
                        Types.newParameterizedType(
                            MultipleValueFilter::class.java, String::class.java
                        )
                    )
                    adapter3.toJson(sizeFilter)
                } else null
                val stateFlow = vm.uiState
                // Posts the one-time navigation event carrying the serialized filters
                while (true) {
                    val prev = stateFlow.value
                    // If another writer changes uiState between the read and compareAndSet, the
                    // set fails and the loop copies the newer value, so no concurrent update is
                    // lost.
                    val updated = prev.copy(
                        navigationEvent = Event(
                            DetectionEvent.NavigateToResultScreen(id, nearMeJson, priceJson, sizeJson)
                        )
                    )
                    val done = stateFlow.compareAndSet(prev, updated)
                    if (done) break
                }
            }
            1 -> {
                val condition = p1 as ConditionUi
                val viewModel = this.receiver as ConditionViewModel
                // Condition selection runs as SelectConditionCoroutine, launched through
                // launchSafely on the view model.
                viewModel.launchSafely(SelectConditionCoroutine(viewModel, condition))
            }
            else -> {
                val isChecked = p1 as Boolean
                val stateFlow = (this.receiver as TermsViewModel).uiState
                // Same retry loop as kind 0: true marks the checkbox checked, false unchecked, and
                // copy keeps the other fields of the state.
                while (true) {
                    val prev = stateFlow.value
                    val updated = prev.copy(
                        termsCheckbox = if (isChecked) prev.termsCheckbox.checked() else prev.termsCheckbox.unchecked()
                    )
                    val done = stateFlow.compareAndSet(prev, updated)
                    if (done) break
                }
            }
        }
        // Every kind returns Unit, matching the void JVM signatures.
        return Unit
    }

}
