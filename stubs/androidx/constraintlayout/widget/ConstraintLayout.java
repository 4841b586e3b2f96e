// Stand-in for androidx.constraintlayout (androidx.constraintlayout:constraintlayout), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only what the project uses: a layout view.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for {@code androidx.constraintlayout.widget.ConstraintLayout}: a plain layout (no constraints). */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
