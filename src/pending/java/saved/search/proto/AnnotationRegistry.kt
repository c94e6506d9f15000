/*
 * Bundles the extension references for reading annotations on each kind of declaration. Most are
 * fixed at construction; four more are open properties that default to null, so only subclasses
 * can supply them. compileTimeValue alone has a second type argument that is not a List.
 */
package saved.search.proto

import ac0.a_2
import ac0.b_2
import ac0.c_2
import ac0.m_2
import ac0.p_2
import ac0.r_2
import ac0.t_2

/**
 * An [AnnotationRegistry] bundles an extension registry with references to annotation
 * extensions.
 */
open class AnnotationRegistry(
    val extensionRegistry: gc0.f_2,
    packageFqName: gc0.h_2.f_2<*, *>,
    val constructorAnnotation: gc0.h_2.f_2<c_2, List<a_2>>,
    val classAnnotation: gc0.h_2.f_2<b_2, List<a_2>>,
    val functionAnnotation: gc0.h_2.f_2<ac0.h_2, List<a_2>>,
    val propertyAnnotation: gc0.h_2.f_2<m_2, List<a_2>>,
    val propertyGetterAnnotation: gc0.h_2.f_2<m_2, List<a_2>>,
    val propertySetterAnnotation: gc0.h_2.f_2<m_2, List<a_2>>,
    val enumEntryAnnotation: gc0.h_2.f_2<ac0.f_2, List<a_2>>,
    val compileTimeValue: gc0.h_2.f_2<m_2, a_2.b_2.c_2>,
    val parameterAnnotation: gc0.h_2.f_2<t_2, List<a_2>>,
    val typeAnnotation: gc0.h_2.f_2<p_2, List<a_2>>,
    val typeParameterAnnotation: gc0.h_2.f_2<r_2, List<a_2>>
) {
    /**
     * Open and nullable: null means this registry provides no such reference unless a subclass
     * overrides it.
     */
    open val packageAnnotation:
        gc0.h_2.f_2<ac0.h_2, List<a_2>>? = null

    open val typeAliasAnnotation:
        gc0.h_2.f_2<m_2, List<a_2>>? = null

    open val enumAnnotation:
        gc0.h_2.f_2<m_2, List<a_2>>? = null

    open val valueParameterAnnotation:
        gc0.h_2.f_2<m_2, List<a_2>>? = null
}
