/*
 * Abstract base whose only public constructor takes an index it discards.
 */
package app.cockpit

abstract class AbstractCockpitBase private constructor() {

    constructor(index: Int) : this()
}
