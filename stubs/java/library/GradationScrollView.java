// Stand-in for library.GradationScrollView (a view of a local module that is not in the tree): a
// scroll view that reports each scroll to its listener, and tells it once each time the content is
// scrolled past one screen height (show) or back above it (hide); the listener resets the flags.
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrolledToHide();

        void onScrolledToShow();
    }

    private ScrollViewListener scrollViewListener;
    private boolean scrolledToHide;
    private boolean scrolledToShow;
    private boolean pastScreen;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrolledToHide(boolean scrolledToHide) {
        this.scrolledToHide = scrolledToHide;
    }

    public void setScrolledToShow(boolean scrolledToShow) {
        this.scrolledToShow = scrolledToShow;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener == null) {
            return;
        }
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        boolean past = y > getHeight();
        if (past && !pastScreen && !scrolledToShow) {
            scrolledToShow = true;
            scrollViewListener.onScrolledToShow();
        } else if (!past && pastScreen && !scrolledToHide) {
            scrolledToHide = true;
            scrollViewListener.onScrolledToHide();
        }
        pastScreen = past;
    }
}
