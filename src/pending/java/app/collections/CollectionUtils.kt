package app.collections

import gd0.f_2
import app.scope.i_2

// Adds [collection] to [c], reusing [c] when it already is a LinkedHashSet.
fun <T: Any> union(c: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // An empty addition returns c unchanged, even when c is null.
    return if (collection.isEmpty()) {
        c
    } else if (c == null) {
        collection
    } else if (c is LinkedHashSet) {
        c.addAll(collection)
        c
    } else {
        val newSet = LinkedHashSet<T>(c)
        newSet.addAll(collection)
        newSet
    }
}

// Keeps the scopes that are neither null nor the shared i_2.b_2.b instance.
fun filterScopes(scopes: ArrayList<i_2?>): f_2<i_2> = f_2<i_2>().also { result ->
    for (scope in scopes) {
        if (scope != null && scope !== i_2.b_2.b) result.add(scope)
    }
}
