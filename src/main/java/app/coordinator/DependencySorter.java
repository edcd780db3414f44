/*
 * Orders items so that each item comes after the items it depends on, using a depth-first walk
 * over the edge lists held in graph.
 */
package app.coordinator;

import androidx.collection.g1_2;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 依赖图辅助类，按依赖关系对条目做拓扑排序。
 */
public final class DependencySorter<T> {
    public final Pools.SimplePool<ArrayList<T>> pool
            = new Pools.SimplePool<>(10);
    public final g1_2 graph = new g1_2(0);

    public final ArrayList<T> sortedList = new ArrayList<>();

    public final HashSet<T> visitingSet = new HashSet<>();

    /**
     * 深度优先访问条目：先把它依赖的所有条目加入已排序列表，再加入它自己。
     *
     * @throws RuntimeException 存在循环依赖时
     */
    public final void visit(T view, ArrayList<T> sorted, HashSet<T> current) {
        // 检查已排序的列表是否有这个条目，如果有，就返回
        if (sorted.contains(view)) {
            // 该条目已添加到列表中
            return;
        }
        // Example: if A depends on B and B depends on C, visit(A) appends C, B, A. If C depended
        // back on A, A would still be in current, and the walk throws.
        if (current.contains(view)) {
            // 我们已经访问了这次传递，这表明存在循环依赖。
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        // 添加到当前跟踪
        current.add(view);

        // 走到视图依赖的所有对象
        final ArrayList<T> edges = (ArrayList<T>) graph.get(view);
        // An item with no entry in graph has no dependencies and is appended directly.
        if (edges != null) {
            for (int i = 0, size = edges.size(); i < size; i++) {
                visit(edges.get(i), sorted, current);
            }
        }

        // 由于具体的视图已访问，移除追踪器
        current.remove(view);
        // 添加到已排序列表
        sorted.add(view);
    }
}
