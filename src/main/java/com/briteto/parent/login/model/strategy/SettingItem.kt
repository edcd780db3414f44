package com.briteto.parent.login.model.strategy

class SettingItem {
    var Code = ""
    var Name = ""
    var IsEnabled = false
    var Value = ""


    /**
     * Only Code is compared. Name, IsEnabled and Value do not affect a match.
     */
    fun IsMatch(target: SettingItem): Boolean {
        return Code == target.Code
    }
}
