package com.briteto.parent.login.model

/**
 * Every field defaults to an empty string, so an unset value reads as "" and never as null.
 */
class CommonConfigData {
    var Id: String = ""
    var TypeCode: String = ""
    var ConfigKey: String = ""
    var ConfigValue: String = ""
    var Description: String = ""
    var CreateTime: String = ""
    var UpdateTime: String = ""
}
