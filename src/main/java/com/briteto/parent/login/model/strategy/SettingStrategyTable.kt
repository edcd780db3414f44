package com.briteto.parent.login.model.strategy

import androidx.annotation.Keep

@Keep
class SettingStrategyTable {
    var Mode = ""
    /**
     * This starts as an empty list but may be set to null, so readers must check for null.
     */
    var Setting: MutableList<SettingItem>? = mutableListOf()
}
