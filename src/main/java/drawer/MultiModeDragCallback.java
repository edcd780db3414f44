package drawer;

import app.tasks.m_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lxj.xpopup.widget.PhotoViewContainer;
import com.lxj.xpopup.widget.PopupDrawerLayout;
import com.lxj.xpopup.widget.PositionPopupContainer;
import com.weikaiyun.fragmentation.e_2;
import com.weikaiyun.fragmentation.l;
import com.weikaiyun.fragmentation_swipeback.SwipeBackActivity;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Drag callback shared by several hosts; {@code mode} selects the host type:
 * 0 photo viewer, 1 popup drawer, 2 positioned popup, 3 side sheet,
 * 4 swipe-back layout, otherwise bottom sheet.
 */
public final class MultiModeDragCallback extends m_2 {
    /**
     * Fixed at construction and read by every switch; a value outside 0 to 5 reaches default
     * branches that cast host to BottomSheetBehavior in J, K and W but fall back to the base class
     * in A, h, i and z.
     */
    public final int mode;

    /**
     * The only other field, so every effect of a hook lands on the host's own fields or views.
     */
    public final Object host;

    public MultiModeDragCallback(Object obj, int mode) {
        super();
        this.mode = mode;
        this.host = obj;
    }

    private final void dispatchState(int i) {
    }

    private final void dispatchLayout(View view, int left, int top, int dx, int dy) {
    }

    @Override
    public int A() {
        switch (mode) {
            case 0:
                return 1;
            case 2: {
                PositionPopupContainer positionPopupContainer = (PositionPopupContainer) host;
                int i = positionPopupContainer.e;
                return i == 1 || i == 2 ? 1 : 0;
            }
            case 5: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) host;
                return behavior.I ? behavior.T : behavior.G;
            }
            default:
                return super.A();
        }
    }

    /**
     * Only mode 4 acts: the bits become the active edge m when they overlap the enabled edges k_2,
     * so with k_2 = 3, i = 2 sets m to 2 while i = 4 leaves m unchanged.
     */
    @Override
    public void G(int i) {
        switch (mode) {
            case 4: {
                l drawStyle = (l) host;
                if ((drawStyle.k_2 & i) != 0) {
                    drawStyle.m = i;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Modes 3 and 5 forward a value of 1 as r(1) or C(1) only when the sheet's g or K is set;
     * other values and modes do nothing.
     */
    @Override
    public void I(int i) {
        switch (mode) {
            case 3:
                if (i == 1) {
                    SideSheetBehavior behavior = (SideSheetBehavior) host;
                    if (behavior.g) {
                        behavior.r(1);
                    }
                }
                return;
            case 4:
                break;
            case 5:
                if (i == 1) {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) host;
                    if (behavior.K) {
                        behavior.C(1);
                    }
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void J(View view, int left, int top, int dx, int dy) {
        switch (mode) {
            // Moves c by the same dy unless c is the dragged view, then shrinks both with distance
            // from the top: e = 500 and top = 250 give 1 - 0.5 * 0.2 = 0.9, and since i keeps top
            // within plus or minus e the scale stays at or above 0.8.
            case 0: {
                PhotoViewContainer photoViewContainer = (PhotoViewContainer) host;
                if (view != photoViewContainer.c) {
                    photoViewContainer.c.offsetTopAndBottom(dy);
                }
                float min = 1.0f - ((Math.abs(top) * 1.0f) / photoViewContainer.e) * 0.2f;
                photoViewContainer.c.setScaleX(min);
                photoViewContainer.c.setScaleY(min);
                view.setScaleX(min);
                view.setScaleY(min);
                return;
            }
            case 1: {
                PopupDrawerLayout popupDrawerLayout = (PopupDrawerLayout) host;
                if (view == popupDrawerLayout.c) {
                    // Keep c in place and move the drawer panel by dx instead
                    popupDrawerLayout.c.layout(0, 0, popupDrawerLayout.c.getMeasuredWidth(), popupDrawerLayout.c.getMeasuredHeight());
                    // The panel d's candidate left goes through the static a(), the same helper h
                    // applies to every child but c.
                    int newLeft = PopupDrawerLayout.a(popupDrawerLayout, popupDrawerLayout.d.getLeft() + dx);
                    popupDrawerLayout.d.layout(newLeft, popupDrawerLayout.d.getTop(), popupDrawerLayout.d.getMeasuredWidth() + newLeft, popupDrawerLayout.d.getBottom());
                    updateDrawerPosition(newLeft);
                } else {
                    updateDrawerPosition(left);
                }
                return;
            }
            case 2:
                break;
            case 3: {
                SideSheetBehavior behavior = (SideSheetBehavior) host;
                Reference q = behavior.q;
                View reference = q != null ? (View) q.get() : null;
                // A view still held in q gets its margin params recomputed by a_5.X from the
                // dragged view's left and right and set back, so it is laid out again.
                if (reference != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) reference.getLayoutParams();
                    if (layoutParams != null) {
                        behavior.a_5.X(layoutParams, view.getLeft(), view.getRight());
                        reference.setLayoutParams(layoutParams);
                    }
                }
                Set callbacks = behavior.u;
                if (!callbacks.isEmpty()) {
                    behavior.a_5.f(left);
                    Iterator iterator = callbacks.iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        throw new ClassCastException();
                    }
                }
                break;
            }
            case 4: {
                l drawStyle = (l) host;
                int edge = drawStyle.m;
                // d becomes progress: distance moved over the width of g plus the edge drawable's
                // intrinsic width, so left = 300, width 1000 and a 20 px drawable give about 0.29.
                if ((edge & 1) != 0) {
                    int left2 = drawStyle.g.getWidth();
                    drawStyle.d = Math.abs((float) left / (drawStyle.h.getIntrinsicWidth() + left2));
                } else if ((edge & 2) != 0) {
                    int width2 = drawStyle.g.getWidth();
                    drawStyle.d = Math.abs((float) left / (drawStyle.i.getIntrinsicWidth() + width2));
                }
                drawStyle.o = left;
                drawStyle.p = top;
                drawStyle.invalidate();
                // Progress above 1 means the view passed content and drawable together; f finishes
                // with no transition, and the isFinishing check keeps later updates from finishing
                // it again.
                if (drawStyle.d > 1.0f && !drawStyle.f.isFinishing()) {
                    drawStyle.f.finish();
                    drawStyle.f.overridePendingTransition(0, 0);
                }
                return;
            }
            // Mode 5 and any unknown mode pass the new top to the bottom sheet's u().
            default:
                ((BottomSheetBehavior) host).u(top);
                return;
        }
    }

    @Override
    public final void K(View view, float xvel, float yvel) {
        switch (mode) {
            case 0: {
                PhotoViewContainer photoViewContainer = (PhotoViewContainer) host;
                // Within distance d of the start, the dragged view and c both go to b.t with
                // target 0, 0 and an animation frame is requested; past d nothing is settled here.
                if (Math.abs(view.getTop()) <= photoViewContainer.d) {
                    photoViewContainer.b.t(photoViewContainer.c, 0, 0);
                    photoViewContainer.b.t(view, 0, 0);
                    ViewCompat.postInvalidateOnAnimation(photoViewContainer);
                }
                return;
            }
            case 1: {
                PopupDrawerLayout popupDrawerLayout = (PopupDrawerLayout) host;
                // c released with no horizontal speed posts a d_2 task only if o is set; d flung
                // left faster than 500 posts it when m is set and n is clear.
                if (view == popupDrawerLayout.c && xvel == 0.0f) {
                    if (popupDrawerLayout.o) {
                        popupDrawerLayout.post(new a6.d_2(popupDrawerLayout, 2));
                    }
                } else if (view == popupDrawerLayout.d && popupDrawerLayout.m && !popupDrawerLayout.n && xvel < -500.0f) {
                    popupDrawerLayout.post(new a6.d_2(popupDrawerLayout, 2));
                } else {
                    int finalLeft;
                    // A left drawer goes to minus its width when flung left faster than 1000 or
                    // when its left is past minus half its width, else to 0: with width 400, left
                    // -250 gives -400 and -150 gives 0.
                    if (popupDrawerLayout.e == wg.a_2.Left) {
                        finalLeft = xvel < -1000.0f ? -popupDrawerLayout.d.getMeasuredWidth() : popupDrawerLayout.d.getLeft() < (-popupDrawerLayout.d.getMeasuredWidth()) / 2 ? -popupDrawerLayout.d.getMeasuredWidth() : 0;
                    } else {
                        finalLeft = xvel > 1000.0f ? popupDrawerLayout.getMeasuredWidth() : view.getLeft() < popupDrawerLayout.getMeasuredWidth() - (popupDrawerLayout.d.getMeasuredWidth() / 2) ? popupDrawerLayout.getMeasuredWidth() - popupDrawerLayout.d.getMeasuredWidth() : popupDrawerLayout.getMeasuredWidth();
                    }
                    popupDrawerLayout.b.t(popupDrawerLayout.d, finalLeft, view.getTop());
                    ViewCompat.postInvalidateOnAnimation(popupDrawerLayout);
                }
                return;
            }
            case 2: {
                PositionPopupContainer positionPopupContainer = (PositionPopupContainer) host;
                // Thresholds are the view's size times the fraction d; width 400 with d = 0.25
                // gives 100 px.
                float thresholdX = view.getMeasuredWidth() * positionPopupContainer.d;
                float thresholdY = view.getMeasuredHeight() * positionPopupContainer.d;
                int i2 = positionPopupContainer.e;
                if ((i2 == 3 && view.getLeft() < -thresholdX) || ((i2 == 4 && view.getRight() > view.getMeasuredWidth() + thresholdX) || ((i2 == 1 && view.getTop() < -thresholdY) || (i2 == 2 && view.getBottom() > view.getMeasuredHeight() + thresholdY)))) {
                    throw new NullPointerException();
                }
                positionPopupContainer.b.t(view, 0, 0);
                ViewCompat.postInvalidateOnAnimation(positionPopupContainer);
                return;
            }
            case 3: {
                SideSheetBehavior behavior = (SideSheetBehavior) host;
                int targetState;
                // a_5.B and a_5.R decide first; after them a slow or mostly vertical release picks
                // 3 or 5 by whether the left edge is nearer a_5.p() or a_5.q(), and a mostly
                // horizontal fling gives 5.
                if (behavior.a_5.B(xvel)) {
                    targetState = 3;
                } else if (behavior.a_5.R(view, xvel)) {
                    if (!behavior.a_5.D(xvel, yvel) && !behavior.a_5.C(view)) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else if (xvel == 0.0f || !(Math.abs(xvel) > Math.abs(yvel))) {
                    int viewLeft = view.getLeft();
                    if (Math.abs(viewLeft - behavior.a_5.p()) < Math.abs(viewLeft - behavior.a_5.q())) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
                behavior.t(view, targetState, true);
                return;
            }
            case 4: {
                int intrinsicWidth = view.getWidth();
                l drawStyle = (l) host;
                int left = 0;
                // For the left edge a rightward fling, or a still release with d above b, slides
                // the view off by its width plus the drawable plus 10 px, so 1000 and 20 give
                // 1030; the right edge mirrors this with a negative left, and anything else
                // returns to 0.
                if ((drawStyle.m & 1) != 0) {
                    if (xvel > 0.0f || (xvel == 0.0f && drawStyle.d > drawStyle.b)) {
                        left = intrinsicWidth + drawStyle.h.getIntrinsicWidth() + 10;
                    }
                } else if ((drawStyle.m & 2) != 0 && (xvel < 0.0f || (xvel == 0.0f && drawStyle.d > drawStyle.b))) {
                    left = -(intrinsicWidth + drawStyle.i.getIntrinsicWidth() + 10);
                }
                drawStyle.c.r(left, 0);
                drawStyle.invalidate();
                return;
            }
            default: {
                BottomSheetBehavior behavior2 = (BottomSheetBehavior) host;
                int i4 = 6;
                // 6 is kept unless a branch overrides it; an upward release gives 3 when b is set
                // or top is at or above E.
                if (yvel < 0.0f) {
                    if (behavior2.b) {
                        i4 = 3;
                    } else {
                        int top = view.getTop();
                        System.currentTimeMillis();
                        if (top <= behavior2.E) {
                            i4 = 3;
                        }
                    }
                } else if (behavior2.I && behavior2.D(view, yvel)) {
                    if ((Math.abs(xvel) < Math.abs(yvel)) && yvel > behavior2.d) {
                        i4 = 5;
                    } else if (view.getTop() > (behavior2.x() + behavior2.T) / 2) {
                        i4 = 5;
                    } else if (behavior2.b || Math.abs(view.getTop() - behavior2.x()) < Math.abs(view.getTop() - behavior2.E)) {
                        i4 = 3;
                    }
                } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                    if (behavior2.b || Math.abs(view.getTop() - behavior2.E) >= Math.abs(view.getTop() - behavior2.G)) {
                        i4 = 4;
                    }
                } else {
                    int top2 = view.getTop();
                    if (behavior2.b) {
                        if (Math.abs(top2 - behavior2.D) < Math.abs(top2 - behavior2.G)) {
                            i4 = 3;
                        } else {
                            i4 = 4;
                        }
                    } else if (top2 < behavior2.E) {
                        if (top2 < Math.abs(top2 - behavior2.G)) {
                            i4 = 3;
                        }
                    } else if (Math.abs(top2 - behavior2.E) >= Math.abs(top2 - behavior2.G)) {
                        i4 = 4;
                    }
                }
                behavior2.E(view, i4, true);
                return;
            }
        }
    }

    @Override
    public final boolean W(int pointerId, View view) {
        switch (mode) {
            case 0:
                return true;
            case 1: {
                PopupDrawerLayout popupDrawerLayout = (PopupDrawerLayout) host;
                // Accepted only while f is set, and then only when b.g(true) returns false.
                if (popupDrawerLayout.f) {
                    if (popupDrawerLayout.b.g(true)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            case 2:
                return false;
            case 3: {
                SideSheetBehavior behavior = (SideSheetBehavior) host;
                // Accepted only when h is not 1 and view is the one p refers to.
                return behavior.h != 1 && behavior.p != null && behavior.p.get() == view;
            }
            case 4: {
                l drawStyle = (l) host;
                // c.j checks the pointer against k_2; on success m narrows to 1 or 2, testing 1
                // first, and J, K and h follow that edge.
                boolean j1 = drawStyle.c.j(drawStyle.k_2, pointerId);
                if (j1) {
                    if (drawStyle.c.j(1, pointerId)) {
                        drawStyle.m = 1;
                    } else if (drawStyle.c.j(2, pointerId)) {
                        drawStyle.m = 2;
                    }
                }
                return j1;
            }
            default: {
                BottomSheetBehavior behavior2 = (BottomSheetBehavior) host;
                // Refused while L is 1 or a0 is set; when L is 3 and pointerId equals Y, a child
                // in V that can still scroll up keeps the touch; otherwise only the view in U is
                // accepted.
                if (behavior2.L != 1 && !behavior2.a0) {
                    if (behavior2.L == 3 && behavior2.Y == pointerId) {
                        Reference reference = behavior2.V;
                        View scrollingChild = reference != null ? (View) reference.get() : null;
                        if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    System.currentTimeMillis();
                    Reference reference = behavior2.U;
                    if (reference != null && reference.get() == view) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public void updateDrawerPosition(int newLeft) {
        // Only measures the drawer; the results are not used
        PopupDrawerLayout drawer = ((PopupDrawerLayout) host);
        wg.a_2 position = drawer.e;
        if (position == wg.a_2.Left) {
            drawer.d.getMeasuredWidth();
            drawer.d.getMeasuredWidth();
            drawer.d.getMeasuredWidth();
            return;
        }
        if (position == wg.a_2.Right) {
            drawer.getMeasuredWidth();
            drawer.d.getMeasuredWidth();
            drawer.getMeasuredWidth();
        }
    }

    @Override
    public int h(View child, int left, int dx) {
        switch (mode) {
            case 1: {
                PopupDrawerLayout popupDrawerLayout = (PopupDrawerLayout) host;
                // c is left unbounded because J lays it back at 0, 0 and moves d instead.
                return child != popupDrawerLayout.c ? PopupDrawerLayout.a(popupDrawerLayout, left) : left;
            }
            case 2: {
                PositionPopupContainer positionPopupContainer = (PositionPopupContainer) host;
                int i2 = positionPopupContainer.e;
                // Left survives only in the e direction: e = 3 keeps it for dx below 0, e = 4 for
                // dx above 0, and any other e pins it at 0.
                return (i2 == 3 ? dx >= 0 : i2 != 4 || dx <= 0) ? 0 : left;
            }
            case 3: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) host;
                return MathUtils.clamp(left, sideSheetBehavior.a_5.s(), sideSheetBehavior.a_5.r());
            }
            case 4: {
                l drawStyle = (l) host;
                // The left edge keeps left within 0 and the child's width, the right edge within
                // minus width and 0; width 1000 and left 1200 give 1000, and no edge gives 0.
                if ((drawStyle.m & 1) != 0) {
                    return Math.min(child.getWidth(), Math.max(left, 0));
                } else if ((drawStyle.m & 2) != 0) {
                    return Math.min(0, Math.max(left, -child.getWidth()));
                }
                return 0;
            }
            case 5:
                return child.getLeft();
            default:
                return super.h(child, left, dx);
        }
    }

    @Override
    public int i(View child, int top, int dy) {
        switch (mode) {
            case 0: {
                PhotoViewContainer photoViewContainer = (PhotoViewContainer) host;
                // Ignores top and moves c by half of dy, clamped to plus or minus e: c at 100 with
                // dy 40 gives 120, or 110 when e is 110.
                int top2 = photoViewContainer.c.getTop() + (dy / 2);
                if (top2 >= 0) {
                    return Math.min(top2, photoViewContainer.e);
                }
                return -Math.min(-top2, photoViewContainer.e);
            }
            case 2: {
                PositionPopupContainer positionPopupContainer = (PositionPopupContainer) host;
                int i2 = positionPopupContainer.e;
                // Vertical mirror of h: e = 1 keeps top for dy below 0, e = 2 for dy above 0,
                // others give 0.
                return (i2 == 1 ? dy >= 0 : i2 != 2 || dy <= 0) ? 0 : top;
            }
            case 3:
                return child.getTop();
            case 5:
                return MathUtils.clamp(top, ((BottomSheetBehavior) host).x(), A());
            default:
                return super.i(child, top, dy);
        }
    }

    @Override
    public int z(View child) {
        switch (mode) {
            case 1:
                return 1;
            // Mode 1 always gives 1; mode 2 gives 1 only when e is 3 or 4, the values for which h
            // lets left move.
            case 2: {
                PositionPopupContainer positionPopupContainer = (PositionPopupContainer) host;
                int i = positionPopupContainer.e;
                return i == 3 || i == 4 ? 1 : 0;
            }
            case 3: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) host;
                return sideSheetBehavior.l + sideSheetBehavior.o;
            }
            case 4: {
                SwipeBackActivity swipeBackActivity = ((l) host).f;
                int range = 0;
                if (swipeBackActivity != null) {
                    // Fragments come through the activity stored in f's y.c, cast to
                    // SwipeBackActivity; with no f the result stays 0.
                    List<Fragment> fragmentList = (List<Fragment>) ((SwipeBackActivity) swipeBackActivity.y.c).getSupportFragmentManager().c.f();
                    int count = 0;
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof e_2) {
                            e_2 supportFragment = (e_2) fragment;
                            if (supportFragment.getSupportDelegate().j && supportFragment.getSupportDelegate().k) {
                                count++;
                            }
                        }
                    }
                    // Horizontal dragging is allowed only when no such fragment is present
                    if (count <= 0) {
                        range = 1;
                    }
                }
                return range;
            }
            default:
                return super.z(child);
        }
    }
}
