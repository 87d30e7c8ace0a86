// Stand-in for the Android Support Library class of the same name, which SmartRefreshLayout 2.0.5 (io.github.scwang90,
// built against the support library and meant to be jetified) refers to; it maps onto the AndroidX class the app uses.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
