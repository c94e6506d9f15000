package metadata.deserialization

class LazyDescriptorInvoker(
    private val context: sc0.v_2,
    private val proto: ac0.m_2,
    private val property: uc0.n_2
) : () -> Any? {
    public override fun invoke(): Any? {
        // The value is created lazily by the storage manager of the context
        return context.a.a.a.c(DescriptorReturnTypeLambda(context, 0, proto, property))
    }
}
