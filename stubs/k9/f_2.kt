// Stand-in for an R8-merged Runnable of the Compose runtime under its renamed name: kind 18 runs the snapshot state
// observer's notifications (t1.r_2.sendNotifications) on the executor that receives it.
package k9

class f_2(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Unit, Runnable {
    override fun invoke() = run()

    override fun run() {
        when (kind) {
            18 -> (target as t1.r_2).sendNotifications()
            else -> (target as? Runnable)?.run()
        }
    }
}
