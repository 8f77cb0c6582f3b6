/*
 * Base list adapter for rows that slide sideways to reveal button menus on the left and right. A
 * subclass builds each row in createItemView and must set the menu ids, content id and button
 * counts. getView then works out how far content may slide, enables the record and delete buttons
 * only while a menu is visible, and attaches a SwipeTouchListener for that position.
 * animateTranslation slides a child view by id. The gesture detector acts only on a single tap,
 * opening selectedItem.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.Objects;

import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;

public abstract class SwipeMenuAdapter extends ArrayAdapter<SwipeMenuItem> {

    /**
     * Built once per adapter with SwipeGestureListener, which acts only on a single tap.
     */
    public GestureDetector gestureDetector;

    /**
     * Read on a single tap; it must then hold a BasicEvent, and the adapter's context must be a
     * DrawerActivity.
     */
    public SwipeMenuItem selectedItem;

    /**
     * Recomputed on every getView as 60 dp per button, positive for the left menu and negative for
     * the right.
     */
    public int leftOffset;
    public int rightOffset;

    /**
     * Looked up inside each row view; they must be set before the first getView.
     */
    public int leftMenuId;
    public int rightMenuId;
    public int contentId;

    public int leftButtonCount;
    public int rightButtonCount;

    public SwipeMenuAdapter(Context context, int resource, List<SwipeMenuItem> items) {
        super(context, resource, items);
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = createItemView(position, convertView, parent);
        // Example: 2 left buttons at density 3.0 give 2 * 60 * 3.0 = 360 px; 1 right button at
        // density 2.0 gives -120 px.
        leftOffset = (int) (leftButtonCount * 60 * getContext().getResources().getDisplayMetrics().density);
        rightOffset = (int) (-rightButtonCount * 60 * getContext().getResources().getDisplayMetrics().density);
        final View leftMenu = itemView.findViewById(leftMenuId);
        final View rightMenu = itemView.findViewById(rightMenuId);
        // A menu that is missing from the row counts as hidden, so rows without menus get
        // non-clickable buttons.
        final boolean shouldBeClickable = (leftMenu != null && leftMenu.getVisibility() == View.VISIBLE)
                || (rightMenu != null && rightMenu.getVisibility() == View.VISIBLE);
        // Every row layout must contain action_record and action_delete, since the lookups are
        // used without a null check.
        itemView.findViewById(R.id.action_record).setClickable(shouldBeClickable);
        itemView.findViewById(R.id.action_delete).setClickable(shouldBeClickable);
        // A fresh listener per bind keeps the position in step with recycled views that now show a
        // different row.
        itemView.setOnTouchListener(new SwipeTouchListener(this, position));
        return itemView;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    public abstract void onLeftMenuChanged(View itemView, boolean opened);

    public abstract void onRightMenuChanged(View itemView, boolean opened);

    /**
     * Animates translationX from its current value to toTranslation over duration ms. Each frame
     * finds the target again by id and goes through the null-tolerant setter, but the first lookup
     * must not be null.
     */
    public final void animateTranslation(final View itemView, int toTranslation, int duration, final int targetId) {
        View toAnimateView = itemView.findViewById(targetId);
        ValueAnimator animator = ValueAnimator.ofInt((int) toAnimateView.getTranslationX(), toTranslation);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewTranslationX(itemView.findViewById(targetId), (int) animation.getAnimatedValue());
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void setViewTranslationX(View view, int translationX) {
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Opens the selected item on a single tap; other gestures are ignored.
     */
    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // This assumes the selected item is a BasicEvent and the context is a DrawerActivity.
            // Anything else throws ClassCastException.
            Context context = getContext();
            Objects.requireNonNull(context);
            ((DrawerActivity) context).openEvent((BasicEvent) selectedItem);
            return false;
        }


    }
}
