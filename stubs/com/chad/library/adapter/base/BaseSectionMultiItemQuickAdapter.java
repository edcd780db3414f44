// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a sectioned adapter whose header
// rows use the section head layout (bound by convertHead) and whose other rows use the layout
// registered for their item type (bound by convert).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseSectionMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();
    protected int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(@LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        if (item == null) return TYPE_NOT_FOUND;
        if (isHeader(item)) return SECTION_HEADER_VIEW;
        return itemType(item);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return createBaseViewHolder(parent, layouts.get(viewType, mLayoutResId));
    }

    @Override
    protected void bindItem(K holder, T item, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    static boolean isHeader(Object item) {
        if (item instanceof SectionEntity) return ((SectionEntity<?>) item).isHeader;
        Object v = read(item, "isHeader", "getIsHeader");
        return v instanceof Boolean && (Boolean) v;
    }

    static int itemType(Object item) {
        if (item instanceof MultiItemEntity) return ((MultiItemEntity) item).getItemType();
        Object v = read(item, "getItemType", "itemType");
        return v instanceof Integer ? (Integer) v : TYPE_NOT_FOUND;
    }

    /** Reads a no-argument method or field by name, for items that do not use the entity classes. */
    @Nullable
    private static Object read(Object item, String... names) {
        for (String name : names) {
            try {
                Method m = item.getClass().getMethod(name);
                return m.invoke(item);
            } catch (Exception ignored) {
            }
            for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(item);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
