/*
 * Layout parameters for CoordinatorLayout children, holding gravity, anchor, keyline, inset and
 * dodge values and an optional ChildBehavior. The XML constructor reads these from the
 * CoordinatorLayout_Layout styleable and resolves the behavior class name. It then builds the
 * behavior by reflection through a per-thread constructor cache and tells the behavior it was
 * attached. The other constructors take only size and margins and start every coordinator field at
 * its default.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link CoordinatorLayout} 子视图使用的布局参数，记录关联的 {@link ChildBehavior}
 * 以及一些特定于 {@link CoordinatorLayout} 的其他值。
 */
public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    static final String WIDGET_PACKAGE = CoordinatorLayout.class.getPackage().getName();
    /**
     * Per-thread map from a fully qualified behavior class name to its (Context, AttributeSet)
     * constructor, so each class is looked up once per thread. Because the map is thread-local, it
     * needs no locking.
     */
    static final ThreadLocal<Map<String, Constructor>> CONSTRUCTORS = new ThreadLocal<>();
    public ChildBehavior behavior;
    public boolean blockedInteraction;
    public boolean blockedNestedScroll;
    public boolean hasBehavior = false;
    public int dodgeInsetEdges;
    public int dodgeOffsetX;
    public int dodgeOffsetY;
    public View dodgeView;
    public int gravity;
    public int insetEdge;
    public int keyline;
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public final Rect tempRect;

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. Keyline and
        // anchorId use -1 to mean unset.
        super(-2, -2);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    /**
     * Maps a type to its block flag: 0 gives blockedInteraction, 1 gives blockedNestedScroll, and
     * any other value gives false.
     */
    public final boolean isBlockedFor(int type) {
        if (type == 0) {
            return this.blockedInteraction;
        }
        if (type != 1) {
            return false;
        }
        return this.blockedNestedScroll;
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
        // Indices 0 to 6 are positions in the CoordinatorLayout_Layout styleable. Whether index 3
        // has a value decides if a behavior is built at all, and an empty string there leaves
        // behavior null.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CoordinatorLayout_Layout);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        this.hasBehavior = obtainStyledAttributes.hasValue(3);
        if (this.hasBehavior) {
            String string = obtainStyledAttributes.getString(3);
            String widgetPackage = WIDGET_PACKAGE;
            ChildBehavior parsed = null;
            // Example with app package P: '.MyBehavior' becomes P.MyBehavior, a bare MyBehavior
            // gets the CoordinatorLayout package in front, and a dotted name such as
            // a.b.MyBehavior is used as given.
            if (!TextUtils.isEmpty(string)) {
                // 以 "." 开头的类名相对于应用包名，不含 "." 的类名相对于控件包名
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String str = WIDGET_PACKAGE;
                    if (!TextUtils.isEmpty(str)) {
                        string = str + '.' + string;
                    }
                }
                try {
                    ThreadLocal threadLocal2 = CONSTRUCTORS;
                    Map map = (Map) threadLocal2.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal2.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without being initialized and must have a public
                        // constructor taking (Context, AttributeSet). The lookup and setAccessible
                        // happen once per name per thread.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(Context.class, AttributeSet.class);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    parsed = (ChildBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e2) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, e2);
                }
            }
            this.behavior = parsed;
        }
        // Recycling comes after all attributes have been read. onAttachedToParams then runs only
        // if a behavior was actually built.
        obtainStyledAttributes.recycle();
        ChildBehavior attached = this.behavior;
        if (attached != null) {
            attached.onAttachedToParams(this);
        }
    }

    /**
     * Only the width, height and margins of source are kept. Its behavior, anchor, gravity and
     * other coordinator fields are not copied and start at their defaults.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        super((ViewGroup.MarginLayoutParams) source);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }
}
