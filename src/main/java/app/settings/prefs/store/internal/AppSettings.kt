package app.settings.prefs.store.internal

import com.talrevo.base.mode.YSwitchBean

/** Holds the rules of the last config answer for this run of the app. */
object AppSettings {
    @Volatile
    var loadOnRules: YSwitchBean? = null
        private set

    fun setLoadOnRules(rules: YSwitchBean) {
        loadOnRules = rules
    }
}
