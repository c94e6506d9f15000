package events

import androidx.lifecycle.Observer

/** An observer of a screen's navigation events (onChanged receives each command). */
interface EventObserver : Observer<Any>
