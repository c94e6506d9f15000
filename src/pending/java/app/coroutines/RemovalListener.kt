/*
 * Callback told which node was removed and at what index.
 */
package app.coroutines

import lockfree.LockFreeNode

interface RemovalListener {
    fun onRemoved(linkedListNode: LockFreeNode<*>, index: Int)
}
