package service

import messages.DataMessage

/** A push service that takes data messages handed on by the push intent handling. */
interface IThings {
    fun processMessage(message: DataMessage)
}
