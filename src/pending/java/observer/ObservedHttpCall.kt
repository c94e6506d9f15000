/*
 * Gives observed copies of a call their own type, built from the client a_2.
 */
package observer

import t80.a_2
import u80.b_2

internal class ObservedHttpCall(client: a_2) : b_2(client)
