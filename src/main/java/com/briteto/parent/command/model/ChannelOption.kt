/*
 * Plain holder for store cover, carousel, hot, recommended and self-install lists, each defaulting
 * to empty rather than null.
 */
package com.briteto.parent.command.model

class ChannelOption {
    var AppStoreCoverUrl: String = ""

    var AppStoreCarousels: List<Any> = emptyList()

    var AppStoreHots: List<String> = emptyList()

    var AppStoreRecommends: List<Any> = emptyList()

    var AllowSelfInstalls: List<String> = emptyList()
}
