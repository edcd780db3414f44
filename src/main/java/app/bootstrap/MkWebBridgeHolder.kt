package app.bootstrap

/** Holds the one web bridge the app hands to every web page. */
object MkWebBridgeHolder {
    @JvmField
    val instance: MkWebBridge = MkWebBridge()
}
