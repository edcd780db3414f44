/*
 * One strategy mode, read from IsDefault, Code and Name with false and empty defaults.
 */
package com.briteto.parent.command.model

import com.google.gson.annotations.SerializedName

class StrategyMode {
	@SerializedName("IsDefault") var isDefault: Boolean = false
	@SerializedName("Code") var code: String = ""
	@SerializedName("Name") var name: String = ""
}
