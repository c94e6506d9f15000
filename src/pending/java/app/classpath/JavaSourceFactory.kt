/*
 * Wraps Java elements as source elements that have no containing file, so the wrapped element can
 * be retrieved through getJavaElement.
 */
package app.classpath

import app.descriptors.NoSourceFile
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
import app.reflect.JavaClassElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import app.source.SourceElementFactory

object JavaSourceFactory : SourceElementFactory {
    override fun createSourceElement(javaElement: JavaElement): JavaSourceElement {
        // The cast requires every element passed in to be a JavaClassElement; any other kind
        // throws ClassCastException.
        return JavaSourceElement(javaElement as JavaClassElement)
    }

    class JavaSourceElement(@JvmField val javaElement: JavaClassElement) : SourceElement {
        override fun getContainingFile() =
            NoSourceFile.NO_SOURCE_FILE
        override fun getJavaElement(): JavaClassElement = javaElement
        override fun toString(): String = "${JavaSourceElement::class.java.name}: $javaElement"
    }
}
