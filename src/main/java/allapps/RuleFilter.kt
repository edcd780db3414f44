package allapps

/**
 * The filter tabs of the all-apps screen: every app, apps with an enabled rule, apps whose rules
 * are all disabled, apps without any rule, and apps frozen by the current mode.
 */
enum class RuleFilter {
    ALL,
    LIMITED,
    DISABLED,
    FREE,
    FROZEN,
}
