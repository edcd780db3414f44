package app.guard2

/** Receives the answer (or the error) of a voucher request and hands it to [handler]. */
class VoucherCallback(private val handler: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handler(value)
}

/** Receives the answer (or the error) of a voucher balance query and hands it to [handler]. */
class VoucherQueryCallback(private val handler: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handler(value)
}
