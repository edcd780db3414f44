/*
 * Pairs a cluster's seed location with the points grouped around it.
 */
package com.briteto.parent.location.model

import androidx.annotation.Keep

@Keep
class ClusterModel {
	var location:AppLocationTable = AppLocationTable()
	var neighbors:MutableList<AppLocationTable> = mutableListOf()
}
