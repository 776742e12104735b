/*
 * An animator update listener that holds two objects and a selector. On every animation frame it
 * casts the objects and forwards them, together with the animator, to one of three static
 * handlers. Selector 0 goes to the expand-collapse helper, 1 goes to the view property animator,
 * and any other value goes to the app bar handler. Because the casts run on each update, a wrong
 * pairing shows up only once the animation starts.
 */
package app.insets;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    // Selects which listener onAnimationUpdate forwards to.
    public final int type;
    public final Object first;
    public final Object second;

    public AnimatorUpdateDispatcher(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.first, (Rect) this.second, valueAnimator);
                break;
            case 1:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.first, (View) this.second, valueAnimator);
                break;
            // Every selector other than 0 and 1 reaches this branch.
            default:
                AppBarLayout.a((AppBarLayout) this.first, (MaterialShapeDrawable) this.second, valueAnimator);
                break;
        }
    }
}
