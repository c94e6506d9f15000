/*
 * A LinkedList that tells its listener the old and new sizes after each overridden mutation, but
 * only when the size actually changed. Each override follows the same steps: record the size, call
 * the superclass, compare the sizes, then notify synchronously on the calling thread. Mutators
 * that are not overridden here send no notification.
 */
package com.taltator.addapptr.internal.module

import java.util.LinkedList

class ObservableQueue<E>(val listener: Listener) : LinkedList<E>() {

    override fun add(element: E): Boolean {
        val oldSize = size
        val result = super.add(element)
        val newSize = size
        // Comparing sizes keeps calls that change nothing silent.
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val oldSize = size
        // A bulk add sends one notification for the whole batch. For example, adding three items
        // to a list of two reports (2, 5).
        val result = super.addAll(elements)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun clear() {
        val oldSize = size
        // Clearing a list of three reports (3, 0). Clearing an already empty list reports nothing.
        super.clear()
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
    }

    override fun offer(element: E): Boolean {
        val oldSize = size
        // This calls super.add instead of super.offer because LinkedList.offer delegates to add,
        // which would reach the overridden add and notify a second time.
        val result = super.add(element)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun poll(): E? {
        val oldSize = size
        // On an empty queue this returns null, the size stays 0, and no callback fires.
        val result = super.poll()
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun removeAt(index: Int): E {
        val oldSize = size
        // An invalid index throws here, before any size comparison, so the listener hears nothing.
        val result = super.removeAt(index)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val oldSize = size
        // For example, removing two matching elements from five gives one notification of (5, 3).
        val result = super.removeAll(elements)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        val oldSize = size
        val result = super.retainAll(elements)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun remove(): E {
        val oldSize = size
        // On an empty queue this throws before the listener is reached.
        val result = super.remove()
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    override fun remove(element: E): Boolean {
        val oldSize = size
        // Removing an element that is not present returns false and sends no notification.
        val result = super.remove(element)
        val newSize = size
        if (oldSize != newSize) {
            listener.onListSizeChanged(oldSize, newSize)
        }
        return result
    }

    /**
     * Called after the change is applied, so newSize already matches the list's size.
     */
    interface Listener {
        fun onListSizeChanged(oldSize: Int, newSize: Int)
    }
}
