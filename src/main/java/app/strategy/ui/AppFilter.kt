package app.strategy.ui

/** The all-apps screen's filter chips (ALL, LIMITED, DISABLED, FREE, FROZEN): the enum written once as allapps.RuleFilter. */
typealias AppFilter = allapps.RuleFilter
