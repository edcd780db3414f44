package app.login.check

/** The confirmation the personal-info screen is asking for (null state: none). */
enum class PersonalInfoAction {
    /** Log out of this account. */
    LOGOUT,

    /** Delete this account. */
    DELETE_ACCOUNT,

    /** The account still has bound child devices, which must be unbound before deleting it. */
    UNBIND_FIRST,
}
