/*
 * Binds a CustomClickableSpan as the receiver and exposes its onClickClosure as a Kotlin mutable
 * property reference, reporting the span class as owner, plus a fixed name and JVM getter
 * signature.
 */
package ch.ricardo.util.ui.spans

import app.core.util.ui.spans.CustomClickableSpan
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnClickClosureReference(span: CustomClickableSpan) :
    MutablePropertyReference0(span) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CustomClickableSpan::class.java)
    }

    override fun getName(): String {
        return "onClickClosure"
    }

    override fun getSignature(): String {
        return "getOnClickClosure()Lkotlin/jvm/functions/Function0;"
    }

    /**
     * Reads through the bound receiver, so the span passed to the constructor supplies the value.
     */
    override fun get(): Any {
        return (receiver as CustomClickableSpan).onClickClosure
    }

    override fun set(value: Any?) {
        (receiver as CustomClickableSpan).onClickClosure = value as () -> Unit
    }

}
