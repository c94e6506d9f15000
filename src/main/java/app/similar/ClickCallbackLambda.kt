package app.similar

public class ClickCallbackLambda(
    // Selects which of the merged click lambdas this instance stands for.
    public val variant: Int,
    public val onClicked: Function0<Unit>,
) : Function1<Any?, Any?> {
    /**
     * invoke never reads variant, so every instance behaves the same way.
     */
    public override fun invoke(p1: Any?): Any? {
        // Every variant ignores its argument (a String or Unit) and forwards the click.
        onClicked.invoke()
        return Unit
    }
}
