package app.coroutines

import lockfree.LockFreeLinkedListNode

public abstract class JobNode : LockFreeLinkedListNode(), FetchRunnable, DisposableHandle, Incomplete {
    public lateinit var job: Job

    public open fun getParent(): ParentJob = job

    /**
     * Unlinks this node from its job's list, or, when this node is the whole state, swaps the
     * state to EMPTY_STATE.
     */
    final override fun dispose() {
        while (true) {
            val state = job.getState()
            if (state !is JobNode) { // may have other kinds of state nodes
                if (state !is Incomplete || state.getList() == null) return // Incomplete with null list => nothing to do
                removeNode()
                return
            }
            if (state !== this) return // the state belongs to a different node
            val removedState = EMPTY_STATE
            // retry the swap while the state is still this node
            do {
                if (Job.stateUpdater.compareAndSet(job, state, removedState)) return // this node is removed
            } while (Job.stateUpdater.get(job) === state)
        }
    }

    /**
     * A lone node reports itself active and owns no list.
     */
    final override fun isActive(): Boolean = true
    final override fun getList(): NodeList? = null
    final override fun toString(): String =
        "${this.javaClass.simpleName}@${hexAddress(this)}[job@${hexAddress(job)}]"
}
