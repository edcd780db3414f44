package app.login.check

import android.widget.EditText
import android.widget.TextView
import app.ui.binding.AdminBinding
import app.ui.binding.HealthDevicePasswordBinding

// The names under which the listeners of the settings screens read their binding's views.

/** The local API address field. */
val AdminBinding.etLocalUrl1: EditText get() = etIntranetConfig
/** The local web address field. */
val AdminBinding.etLocalUrl2: EditText get() = etLocalWebConfig
val AdminBinding.etCustomerBase: EditText get() = etLocalServiceApiConfig
val AdminBinding.etCustomerBaseWeb: EditText get() = etLocalServiceWebConfig
val AdminBinding.etWebsiteBase: EditText get() = etLocalWebsiteConfig

val HealthDevicePasswordBinding.etQuestion: EditText get() = questionInput
val HealthDevicePasswordBinding.tvPassword: TextView get() = passwordValue
/** The "not found" card's message, which the error handlers write. */
val HealthDevicePasswordBinding.passwordText: TextView get() = searchEmptyMessage
