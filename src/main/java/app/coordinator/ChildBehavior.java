package app.coordinator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 子视图的交互行为（{@link CoordinatorLayoutParams#behavior}），由布局属性中的类名反射创建，
 * 构造参数为 (Context, AttributeSet)。
 */
public abstract class ChildBehavior {

    public ChildBehavior() {
    }

    public ChildBehavior(Context context, AttributeSet attrs) {
    }

    /** 绑定到布局参数时调用。 */
    public void onAttachedToParams(CoordinatorLayoutParams params) {
    }
}
