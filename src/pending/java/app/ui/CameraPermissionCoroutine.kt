/*
 * Runs the stored onGranted callback once as a coroutine body. invoke builds a fresh copy through
 * create, bound to the given continuation, and runs invokeSuspend on it. That body calls ba0.p_2.b
 * with the incoming result and then onGranted, with no suspension point.
 */
package app.ui

class CameraPermissionCoroutine(
    onGranted: PermissionResultLambda,
    completion: ga0.a_2<Any?>?
) : ia0.i_2(2, completion), Function2<kotlinx.coroutines.CoroutineScope, ga0.a_2<*>, Any?> {
    val onGranted: Function0<Unit> = onGranted

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: ga0.a_2<*>): Any? {
        return (create(p1, p2) as CameraPermissionCoroutine).invokeSuspend(Unit)
    }

    override fun create(p1: Any?, p2: ga0.a_2<*>): ga0.a_2<Unit> {
        // The cast back to PermissionResultLambda holds because the field is only ever set from
        // the constructor's PermissionResultLambda parameter.
        return CameraPermissionCoroutine(onGranted as PermissionResultLambda, p2 as ga0.a_2<Any?>) as ga0.a_2<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        ba0.p_2.b(result)
        onGranted.invoke()
        return Unit
    }
}
