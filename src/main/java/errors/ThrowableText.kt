package errors

/** Log text of this failure (see ExceptionUtils.describe). */
fun Throwable.describe(): String = ExceptionUtils.describe(this)

/** The server error code this failure carries, else -1. */
fun Throwable.getErrorCode(): Int = ExceptionUtils.getErrorCode(this)

/** The message of this failure, else its cause's, else its type. */
fun Throwable.getErrorMessage(): String = ExceptionUtils.getErrorMessage(this)
