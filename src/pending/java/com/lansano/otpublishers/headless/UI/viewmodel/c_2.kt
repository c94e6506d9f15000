/*
 * Adapts four unrelated one-argument handlers to one Function1, so each can be passed where a
 * lambda is expected. Each constructor hands the receiver, its class, a method name and a JVM
 * signature to FunctionReferenceImpl, and stores a case number in a. invoke casts the argument and
 * the receiver to the types that case expects and does the work itself. Receiver and case are
 * fixed at construction, so every call on one instance follows the same branch.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.searchResult.SearchResultViewModel
import com.qxl.Client.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import app.search.navigation.NavigateToPublicProfile
import app.paymentdetails.PaymentDetailsState
import app.paymentdetails.PaymentDetailsViewModel
import sharedstate.SharedStateUpdate
import titledomain.TitleErrors
import titlestate.TitleStateUpdate
import lanberel.title.TitleViewModel

/**
 * Bound function reference shared by several callers; [a] selects which
 * receiver method [invoke] runs.
 */
class c_2 : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Case number: 0 or 1 from the two-argument constructor, 2 from the SearchResultViewModel
     * constructor, 3 from the PaymentDetailsViewModel constructor.
     */
    val a: Int

    constructor(
        viewModel: SearchResultViewModel
    ) : super(1, viewModel, SearchResultViewModel::class.java, "onSellerNicknameClicked", "onSellerNicknameClicked(Ljava/lang/String;)V", 0) {
        a = 2
    }

    /**
     * i == 1 records onFeatureError on TitleViewModel; any other value records getConsentStatus,
     * which invoke handles as case 0.
     */
    constructor(
        t: Any?,
        i: Int
    ) : super(
        1,
        t,
        if (i == 1) TitleViewModel::class.java else b_2::class.java,
        if (i == 1) "onFeatureError" else "getConsentStatus",
        if (i == 1) "onFeatureError(Lch/ricardo/lanberel/steps/title/domain/TitleErrors;)V" else "getConsentStatus(Ljava/lang/String;)I",
        0
    ) {
        a = i
    }

    constructor(
        viewModel: PaymentDetailsViewModel
    ) : super(1, viewModel, PaymentDetailsViewModel::class.java, "showPaymentDetails", "showPaymentDetails(Lch/ricardo/data/models/response/torlaZo/TorlazoResponse;)V", 0) {
        a = 3
    }

    /**
     * Returns the consent status for case 0 and Unit for the others; a wrong argument type throws
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? = when (a) {
        0 -> {
            val sdkId = p1 as String
            val handler = this.receiver as b_2
            // d!! throws NullPointerException when d is null.
            handler.d!!.getConsentStatusForSDKId(sdkId)
        }
        1 -> {
            val error = p1 as TitleErrors
            val viewModel = this.receiver as TitleViewModel
            // Generic shows resolved error text; Invalid and Rejected apply different state
            // updates, both built with 1, to the current state.
            when (error) {
                TitleErrors.Generic -> viewModel.showError(viewModel.resolveText(ofStringRes(R.string.GenericError)))
                TitleErrors.Invalid -> viewModel.updateState(viewModel.state, TitleStateUpdate(1))
                TitleErrors.Rejected -> viewModel.updateState(viewModel.state, SharedStateUpdate(1))
            }
            Unit
        }
        2 -> {
            val p0 = p1 as String
            val viewModel = this.receiver as SearchResultViewModel
            // Pairs the clicked nickname with the current search query in one navigation action.
            viewModel.actions.dispatch(
                NavigateToPublicProfile(
                    sellerNickname = p0,
                    escapedSearchTerm = viewModel.getSearchState().query
                )
            )
            Unit
        }
        else -> {
            // Any case number other than 0 to 2 lands here, so this branch serves case 3.
            val response = p1 as TorlazoResponse
            val viewModel = this.receiver as PaymentDetailsViewModel
            // Replaces whatever state was held with Content built from the mapped response.
            viewModel.state.update { PaymentDetailsState.Content(viewModel.mapper.map(response)) }
            Unit
        }
    }
}
