/*
 * Creates a Stripe client from the Android context, reading its key from a string resource, so the
 * key can change without editing this code.
 */
package ch.ricardo.di

import com.qxl.Client.R
import com.stripe.android.Stripe
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object StripeDefinition : Function2<Scope, DefinitionParameters, Stripe> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = Stripe(scope.androidContext(), scope.androidContext().getString(R.string.stripeKey))
}
