// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a section item that also names
// its row type, for BaseSectionMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {
    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
