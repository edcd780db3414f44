package app.control

/** Holds the one LoginMgr, created on first use. */
internal object LoginMgrHolder {
    val instance: LoginMgr = LoginMgr()
}
