/*
 * Three-argument function type whose invoke operator takes P1, P2 and P3 and returns R.
 */
package app.functions

interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
