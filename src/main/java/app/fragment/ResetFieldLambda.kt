/*
 * Function object used as a reset action: invoking it drops the holder's cached value, whichever
 * caseIndex it was built with.
 */
package app.fragment

import app.data.TaggedHolder

// Every case clears the holder's cached value.
class ResetFieldLambda(
    val owner: TaggedHolder,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                owner.cachedValue = null
            }

            1 -> {
                owner.cachedValue = null
            }

            else -> {
                owner.cachedValue = null
            }
        }
    }
}
