// Stand-in for the Facebook SDK's exception analyzer switch (ExceptionAnalyzer.enabled, private):
// set once the crash-shield feature is on.
package tracking

object EventTracker {
    @JvmField
    var enabled: Boolean = false
}
