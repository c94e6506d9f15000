/*
 * Holds what is needed to read a class or package out of Kotlin metadata protobuf: a name
 * resolver, a type table and an optional source element. The sealed hierarchy has exactly two
 * cases, Class and Package. Each supplies debugFqName, which toString prints after the subclass's
 * simple name.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt

sealed class ProtoContainer(
    val nameResolver: NameResolver,
    val typeTable: TypeTable,
    val source: SourceElement?
) {
    abstract fun debugFqName(): FqName

    override fun toString(): String = javaClass.simpleName + ": " + debugFqName()

    class Class(
        val classProto: ProtoBuf.Class,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        source: SourceElement?,
        val outerClass: Class?
    ) : ProtoContainer(nameResolver, typeTable, source) {
        // classProto.fqName is an index into the resolver's tables, and it is turned into a
        // ClassId here.
        val classId = NameResolverUtilKt.getClassId(nameResolver, classProto.fqName)
        // If the kind flag decodes to null, the container is treated as an ordinary CLASS.
        val kind: ProtoBuf.Class.Kind = Flags.CLASS_KIND.get(classProto.flags) ?: ProtoBuf.Class.Kind.CLASS
        // The inner flag is read from the same flags bitfield as the kind.
        val isInner: Boolean = Flags.IS_INNER.get(classProto.flags)
        override fun debugFqName(): FqName = classId.asSingleFqName()
    }

    class Package(
        val fqName: FqName,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        source: SourceElement?
    ) : ProtoContainer(nameResolver, typeTable, source) {
        override fun debugFqName(): FqName = fqName
    }
}
