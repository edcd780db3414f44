// Stand-in for an R8-merged content lambda (g1.f_2): runs the scoped content [content] with its scope [scope], as
// BoxWithConstraints' subcomposed `{ scope.content() }` does.
package g1

class f_2(@JvmField val kind: Int, @JvmField val content: r1.b_2, @JvmField val scope: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = content.invoke(scope, composer, 0)
}
