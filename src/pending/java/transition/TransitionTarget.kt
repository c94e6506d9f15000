/*
 * Receiver that transitions call through onSuccess or onError with the drawable.
 */
package transition

interface TransitionTarget : wr.a_2
