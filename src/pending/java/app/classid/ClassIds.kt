/*
 * Builds b_2 values from a first argument taken from i_2 and a name passed through f_2.g.
 * unsignedArrayClassId adds the prefix "U" to the name read from the given b_2. invertMap swaps
 * keys and values, and when two keys share a value the later entry wins.
 */
package app.classid

import app.classid.b_2
import app.classid.c_2
import app.classid.f_2
import app.classid.i_2

private val javaLangAnnotationPackage = c_2("java.lang").c(f_2.g("annotation"))

fun kotlinClassId(name: String): b_2 = b_2(i_2.b, f_2.g(name))

fun javaClassId(name: String): b_2 = b_2(i_2.d, f_2.g(name))

fun <K, V> invertMap(map: LinkedHashMap<K, V>): Map<V, K> =
    map.entries.associate { (key, value) -> value to key }

// Appends the short name of i_2.j to the given name, in the package of i_2.j.
fun nestedClassId(name: f_2): b_2 {
    val base = i_2.j
    return b_2(
        base.g(),
        f_2.g(name.d() + base.i().d())
    )
}

fun collectionClassId(name: String): b_2 = b_2(i_2.c, f_2.g(name))

fun unsignedArrayClassId(classId: b_2): b_2 =
    b_2(
        i_2.b,
        f_2.g("U" + classId.i().d())
    )
