/*
 * Chooses how a Money value is serialized. With no annotations it uses cents. A CurrencyFormat
 * annotation selects cents only when its format is CENTS and the decimal form otherwise.
 * Annotations without a CurrencyFormat are passed on to the next factory.
 */
package moneyadapter

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import money.AmountUnit
import money2.Currency as Money
import java.lang.reflect.Type

class MoneyAdapterFactory : JsonAdapter.Factory {

    /**
     * Matching is by exact type name, so any other type, including a subclass, gets null here.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ) =
        if (type.typeName != Money::class.java.name) null
        else {
            when {
                annotations.isEmpty() ->
                    MoneyAdapter(isCents = true)
                else ->
                    annotations.filterIsInstance<CurrencyFormat>()
                        .firstOrNull()
                        ?.let {
                            MoneyAdapter(isCents = it.format == AmountUnit.CENTS)
                        }
                        ?: moshi.nextAdapter<Type>(this, type, annotations)
            }
        }
}
