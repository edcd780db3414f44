/*
 * Groups location fixes into clusters of points that lie within a distance of a seed and run
 * unbroken in time. cluster visits points in list order and gathers each point's neighborhood
 * through getNeighbors. expandCluster then drops points already claimed by an earlier cluster. The
 * cluster is kept only if it still has at least minPoints members.
 */
package com.briteto.parent.location.model

object DBSCAN {

	val epsilon = 200.0//空间距离阈值;
	val minPoints = 10//最小聚类点数;
	fun cluster(
		locations: List<AppLocationTable>, epsilon: Double, minPoints: Int
	):List<ClusterModel>{
		//确定结果集;
		val result = mutableListOf<ClusterModel>()
		//已处理点集;
		val processedPoints = mutableSetOf<AppLocationTable>()
		//循环点集进行聚类处理;
		for (pt in locations) {
			//是否处理过
			if (pt in processedPoints) {
				continue
			}
			//标记已处理
			processedPoints.add(pt)
			//寻找核心点;
			val neighbors = getNeighbors(pt,locations, epsilon)
			//判断核心点;
			if (neighbors.neighbors.size < minPoints) {
				continue
			}
			//展开聚类点;
			val cluster  = expandCluster(neighbors.location, neighbors.neighbors, result)
			// Checked again because expandCluster can shrink the neighborhood below minPoints.
			if (cluster.neighbors.size >= minPoints){
				result.add(cluster)
				processedPoints.removeAll(cluster.neighbors.toSet())
				processedPoints.addAll(cluster.neighbors)
			}
		}
		return result
	}
	/** 寻找核心点邻域点. */
	private fun getNeighbors(
		point: AppLocationTable,
		points: List<AppLocationTable>,
		epsilon: Double
	):ClusterModel{
		val neighbors  = mutableListOf<AppLocationTable>()
		neighbors.add(point)
		// Walks outward from the point in time: older points from nearest to farthest, then newer
		// points in list order. Each walk stops at the first point beyond epsilon, so a
		// neighborhood is an unbroken run in time. Other points with the same timestamp are never
		// included.
		val old = points.filter { it.timeMillis < point.timeMillis }.sortedByDescending { it.timeMillis }
		val new = points.filter { it.timeMillis > point.timeMillis }
		for (pt in old) {
			if (point.distanceTo(pt) <= epsilon) {
				neighbors.add(pt)
			}else break
		}
		neighbors.sortBy { it.timeMillis }
		for (pt in new) {
			if (point.distanceTo(pt) <= epsilon) {
				neighbors.add(pt)
			}else break
		}
		return ClusterModel().apply {
			this.location = point
			this.neighbors = neighbors
		}
	}
	private fun isWithinTimeThreshold(point1: AppLocationTable, point2: AppLocationTable,timeThreshold:Long): Boolean {
		val timeDifference = kotlin.math.abs(point1.timeMillis - point2.timeMillis)
		return timeDifference <= timeThreshold  // 判断时间差是否在阈值范围内
	}
	/** 展开聚类点. */
	private fun expandCluster(
		point: AppLocationTable,
		neighbors: List<AppLocationTable>,//待展开的点集;
		clusters: List<ClusterModel>  // 之前的聚类结果;
	):ClusterModel{
		var cluster = ClusterModel().apply {
			this.location = point
			this.neighbors.add(point)
		}
		for (neighbor in ArrayList(neighbors)) {
			if (neighbor !== point && !isInAnyCluster(neighbor,clusters)) {  // 如果邻居点不在任何聚类中
				cluster.neighbors.add(neighbor)
			}
		}
		return cluster
	}
	private fun isInAnyCluster(point: AppLocationTable, clusters: List<ClusterModel>): Boolean {
		for (cluster in clusters) {
			if (cluster.neighbors.contains(point)) {
				return true
			}
		}
		return false
	}
}
