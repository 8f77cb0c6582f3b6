package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

/**
 * Orders T objects by their Rect bounds: top first, then left, then bottom, then right.
 */
public class RectOrderComparator<T> implements Comparator<T> {

    /**
     * Scratch rects reused by every compare so sorting allocates nothing; one comparator must not
     * run compare on two threads at once.
     */
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();

    public final boolean reverse;
    public final ItemSource<T> boundsProvider;

    /**
     * Creates a RectOrderComparator that reads Rect bounds using boundsProvider.
     *
     * If reverse is true, items with equal top edges are ordered right to left.
     */
    public RectOrderComparator(boolean reverse, ItemSource<T> boundsProvider) {
        this.reverse = reverse;
        this.boundsProvider = boundsProvider;
    }

    @Override
    public int compare(T one, T two) {
        Rect firstBounds = this.firstBounds;
        Rect secondBounds = this.secondBounds;
        boundsProvider.obtainBounds(one, firstBounds);
        boundsProvider.obtainBounds(two, secondBounds);

        // Top and bottom always sort ascending; reverse flips only the left and right keys.
        if (firstBounds.top < secondBounds.top) {
            return -1;
        } else if (firstBounds.top > secondBounds.top) {
            return 1;
        } else if (firstBounds.left < secondBounds.left) {
            return reverse ? 1 : -1;
        } else if (firstBounds.left > secondBounds.left) {
            return reverse ? -1 : 1;
        } else if (firstBounds.bottom < secondBounds.bottom) {
            return -1;
        } else if (firstBounds.bottom > secondBounds.bottom) {
            return 1;
        } else if (firstBounds.right < secondBounds.right) {
            return reverse ? 1 : -1;
        } else if (firstBounds.right > secondBounds.right) {
            return reverse ? -1 : 1;
        } else {
            // Zero only when all four edges are equal.
            return 0;
        }
    }
}
