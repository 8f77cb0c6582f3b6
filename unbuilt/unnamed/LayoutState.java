/*
 * Mutable state carried through a layout pass: the available space, the current position, the item
 * and layout directions, the start and end lines, and three flags.
 */
package unnamed;

public class LayoutState {
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int startLine;
    public int endLine;
    public boolean scrollable;
    public boolean recycle;
    public boolean infinite;

    public LayoutState() {
        startLine = 0;
        endLine = 0;
        // Only scrollable starts as true. recycle and infinite start as false, and the other ints
        // start at 0.
        scrollable = true;
    }

    @Override
    public String toString() {
        // The three boolean flags are left out of this text.
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}';
    }
}
