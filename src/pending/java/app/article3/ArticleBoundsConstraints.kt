/*
 * Links constrainAs.e and constrainAs.d to the parent and constrainAs.f to target, then adds an
 * entry built from a width value to constrainAs.b.
 */
package app.article3

class ArticleBoundsConstraints(
    val target: v4.g_2
) : (v4.e_2) -> Unit {
    override fun invoke(constrainAs: v4.e_2) {
        val parent = constrainAs.c
        v4.t_2.a_2.a(constrainAs.e, parent.c)
        v4.z_2.a_2.a(constrainAs.d, parent.b)
        v4.z_2.a_2.a(constrainAs.f, target.b)
        val width = v4.s_2(v4.q_2.d)
        constrainAs.b.add(v4.f_2(constrainAs, width))
    }
}
