/*
 * Eight-argument function type whose invoke takes six String? values and two Any? values,
 * returning Any?.
 */
package app.functions

interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : Function<R> {
    operator fun invoke(p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: Any?, p8: Any?): Any?
}
