// Stand-in for firebase-auth (not served): the R8-renamed continuation that runs the original call
// again with a freshly fetched reCAPTCHA token.
package authflow

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** Receives the token task and starts the call that needs the token. */
fun interface TokenContinuation : Continuation<String, Task<Any?>>
