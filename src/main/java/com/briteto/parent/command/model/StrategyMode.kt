package com.briteto.parent.command.model

/**
 * One entry of IndexTable.Modes; every field starts false or empty.
 */
class StrategyMode {
	var IsDefault: Boolean = false
	var Code: String = ""
	var Name: String = ""
}
