package calls

import kotlin.coroutines.Continuation

/** A suspended call waiting for an HTTP answer; resumed with the parsed result or the failure. */
interface AwaitingContinuation<T> : Continuation<T>
