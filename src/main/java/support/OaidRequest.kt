package support

import kotlin.coroutines.Continuation

/** One pending OAID fetch: the coroutine waiting for the OAID, resumed once by reportOaid. */
class OaidRequest(val continuation: Continuation<Unit>)
