package metadata.deserialization

import androidx.compose.runtime.State

// Kind 0 loads the value of a property through the context's loader;
// any other kind creates a v1.u_2 from the captured values.
class DescriptorReturnTypeLambda(
    private val receiver: Any?,
    private val kind: Int,
    private val firstArgument: Any?,
    private val secondArgument: Any?
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val context = receiver as sc0.v_2
                // The double-bang throws a NullPointerException when no container is found for
                // context.a.c.
                val container = context.a(context.a.c)!!
                val loader = context.a.a.e
                val returnType = (secondArgument as uc0.n_2).returnType
                // The nullable cast lets the loader return null without failing.
                loader.b(container, firstArgument as ac0.m_2, returnType) as kc0.g_2<*>?
            }
            else -> v1.u_2(
                (receiver as State<*>).value as kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?>,
                (firstArgument as State<*>).value as Function1<Any?, Any?>,
                ((secondArgument as () -> Any?).invoke() as Number).toInt()
            )
        }
    }
}
