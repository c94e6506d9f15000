package app.wiring

import android.content.Context
import attribute.presentation.AttributeUiMapper
import kotlin.jvm.internal.Reflection

/**
 * Needs an Android Context resolved from the container.
 */
internal class AttributeUiMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,AttributeUiMapper> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): AttributeUiMapper {
        // The mapper uses whichever Context is registered under Context.
        return AttributeUiMapper(p1.b(null,null,Reflection.getOrCreateKotlinClass(Context::class.java)) as Context)
    }
}
