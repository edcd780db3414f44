package verification

/** A result callback answered with or without an id (order id), or with a failure code and message. */
interface StatusCallback : app.control.ResultCallback, app.billing.ResultCallback
