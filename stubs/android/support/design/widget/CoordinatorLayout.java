// Stand-in for the Android Support Library class of the same name, which SmartRefreshLayout 2.0.5 (io.github.scwang90,
// built against the support library and meant to be jetified) refers to; it maps onto the AndroidX class the app uses.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
