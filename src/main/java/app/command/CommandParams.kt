package app.command

/** The parameter list ("Parms") of a hub command. */
object CommandParams {
    @JvmStatic
    fun create(vararg params: String): List<String> = params.toList()
}
