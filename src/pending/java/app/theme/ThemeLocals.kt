package app.theme

import l2.l3_2

/**
 * Статичний CompositionLocal, початкове значення якого створює [DefaultFactory].
 */
val localDimensions = l3_2(DefaultFactory(0))
