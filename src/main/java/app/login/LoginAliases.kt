package app.login

/** The 60-second resend countdown of the code buttons. */
typealias CodeCountDownTimer = VerifyCodeTimer
