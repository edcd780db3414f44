/*
 * Holds, as one immutable value, a child's MelneLinSnapshot together with its platform, iOS
 * supervision state, safety decision and two flags; currentGuardianIsMaster may be null.
 */
package app.cyreria

import child.unbind.ChildUnbindIosSupervision
import child.unbind.ChildUnbindPlatform
import child.unbind.ChildUnbindSafetyDecision

internal data class ChildUnbindPageData(
    val snapshot: MelneLinSnapshot,
    val currentGuardianIsMaster: Boolean?,
    val platform: ChildUnbindPlatform,
    val iosSupervision: ChildUnbindIosSupervision,
    val safety: ChildUnbindSafetyDecision,
    val parentUnbound: Boolean,
)
