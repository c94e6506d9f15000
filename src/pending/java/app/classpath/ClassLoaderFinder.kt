/*
 * Finds Kotlin classes and built-ins metadata for deserialization through a single ClassLoader.
 * findBuiltInsData serves only packages under the built-ins package and reads their serialized
 * file through a ResourceReader. Both class lookups build a class name, load it with loadClass and
 * wrap the header from ReflectKotlinClass.create in a KotlinClass result. A null from loading or
 * from create means not found.
 */
package app.classpath

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import app.metadata.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol
import app.serialization.ResourceReader
import java.io.InputStream

class ClassLoaderFinder(val classLoader: ClassLoader) : KotlinClassFinder {
    val resourceReader = ResourceReader()

    override fun findBuiltInsData(packageFqName: FqName): InputStream? {
        if (!packageFqName.isSubpackageOf(KotlinBuiltIns.BUILT_INS_PACKAGE_FQ_NAME)) return null

        val resourcePath = BuiltInSerializerProtocol.getBuiltInsFilePath(packageFqName)
        return resourceReader.read(resourcePath)
    }

    override fun findKotlinClass(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): KotlinClassFinder.Result.KotlinClass? {
        var relativeClassName = classId.relativeClassName.asString()
        // Nested classes are joined with '$' to form the JVM binary name. For example, relative
        // name Outer.Inner in package a.b becomes a.b.Outer$Inner.
        relativeClassName = relativeClassName.replace('.', '$')
        val fqName = if (!classId.packageFqName.isRoot) {
            "${classId.packageFqName}.$relativeClassName"
        } else {
            // A class in the root package gets no package prefix or leading dot.
            relativeClassName
        }
        val clazz = loadClass(classLoader, fqName)
        return clazz?.let { klass ->
            val header = ReflectKotlinClass.create(klass)
            header?.let { KotlinClassFinder.Result.KotlinClass(it) }
        }
    }

    override fun findKotlinClassOrContent(javaClass: JavaClass, jvmMetadataVersion: JvmMetadataVersion): KotlinClassFinder.Result.KotlinClass? {
        // A Java class without a fully qualified name cannot be loaded by name, so it is reported
        // as not found.
        val fqName = javaClass.fqName ?: return null
        val clazz = loadClass(classLoader, fqName.asString())
        return clazz?.let { klass ->
            val header = ReflectKotlinClass.create(klass)
            header?.let { KotlinClassFinder.Result.KotlinClass(it) }
        }
    }
}
