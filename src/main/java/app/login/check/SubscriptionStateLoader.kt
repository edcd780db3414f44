/*
 * Gathers a parent's subscription status from an OssDataHelper repository into one
 * ProfileMembershipSubscriptionState. loadMembership opens a coroutineScope, and combineMembership
 * starts the WeChat and store lookups in it as two async children. The two lookups run at the same
 * time, and the state is built only after both have been awaited.
 */
package app.login.check

import app.melnelin.ParentActionCoroutine
import app.cloud.OssDataHelper
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import com.briteto.parent.me.model.ProfileStoreSubscriptionPayload
import com.briteto.parent.me.model.ProfileWechatSubscriptionPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads the WeChat and store subscriptions in parallel and combines them into one state.
 */
class SubscriptionStateLoader(
    private val signedRequired: Boolean,
    private val repository: OssDataHelper
) {
    suspend fun loadSubscriptionData() = repository.fetchSubscriptionData()

    suspend fun loadWechatSubscription(): ProfileWechatSubscriptionPayload? {
        // When signedRequired is false, no request is made and the WeChat part counts as not
        // subscribed.
        if (!signedRequired) {
            return null
        }
        return repository.request { repository.fetchWechatSignStatus() }
    }

    /**
     * Inside coroutineScope, a failure in either child cancels the other and is rethrown from
     * here.
     */
    suspend fun loadMembership(): ProfileMembershipSubscriptionState = coroutineScope {
        combineMembership(this)
    }

    /**
     * Each missing piece falls back to a default: wechatSubscribed is true only when IsSigned ==
     * true, product types become empty strings, and payChannel becomes -1. For example, a null
     * store result with IsSigned true gives (true, its type, "", -1).
     */
    suspend fun combineMembership(scope: CoroutineScope): ProfileMembershipSubscriptionState {
        val rawWechatSub = scope.async {
            loadWechatSubscription()
        }
        val rawStoreSub = scope.async { ParentActionCoroutine(repository, null, 10).result(this) }
        val wechatSub = rawWechatSub.await()
        // The untyped result is cast here; a non-null value of any other type throws
        // ClassCastException.
        val storeSub = rawStoreSub.await() as ProfileStoreSubscriptionPayload?
        val wechatSubscribed = wechatSub?.IsSigned == true

        var wechatProductType = wechatSub?.ProductType ?: ""
        val storeProductType = storeSub?.ProductType ?: ""
        val payChannel = storeSub?.PayChannel ?: -1
        return ProfileMembershipSubscriptionState(
            wechatSubscribed,
            wechatProductType,
            storeProductType,
            payChannel
        )
    }
}
