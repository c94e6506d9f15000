/*
 * Holds one SingleEventLiveData of LanguageOption, created along with the holder.
 */
package language

import app.core.livedata.SingleEventLiveData

class LanguageHolder {
    val items: SingleEventLiveData<LanguageOption> = SingleEventLiveData()
}
