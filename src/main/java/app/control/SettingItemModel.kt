package app.control

/** One setting of a child's rules (code, name, enabled, value). */
typealias SettingItemModel = com.briteto.parent.login.model.strategy.SettingItem
