/*
 * Places layout widgets by following their anchor links. collectDependents gathers every widget
 * reachable from a starting one. resolveWidget computes a widget's horizontal and vertical bounds
 * from the widgets its anchors point at, and resolves those widgets first by recursion. Both rely
 * on flags stored on the widgets themselves (visited, resolved), so a second pass over the same
 * widgets finds those flags already set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LayoutAnalyzer {

    public final int[] chainPositions = new int[]{-1, -1};
    public List<ConstraintWidget> horizontalChains = new ArrayList<>();
    public List<ConstraintWidget> verticalChains = new ArrayList<>();
    public HashSet<ConstraintWidget> horizontalGroup = new HashSet<>();
    public HashSet<ConstraintWidget> verticalGroup = new HashSet<>();

    public boolean wrapContent = false;

    public List<ConstraintWidget> horizontalWidgets = new ArrayList<>();
    public List<ConstraintWidget> verticalWidgets = new ArrayList<>();

    public List<ConstraintWidget> widgets;


    public LayoutAnalyzer(List<ConstraintWidget> widgets, boolean wrapContent) {
        this.widgets = widgets;
        this.wrapContent = wrapContent;
    }

    public LayoutAnalyzer(List<ConstraintWidget> widgets) {
        this.widgets = widgets;
    }

    /**
     * Orientation 0 goes to the horizontal set and 1 to the vertical set; any other value is
     * ignored. Re-adding a widget has no effect because the groups are sets.
     */
    public void addToGroup(ConstraintWidget constraintWidget, int orientation) {
        if (orientation == 0) {
            horizontalGroup.add(constraintWidget);
        } else if (orientation == 1) {
            verticalGroup.add(constraintWidget);
        }
    }

    /**
     * Depth-first walk that appends each reachable widget once, in visit order. It stops at
     * visited or finished widgets. Otherwise it descends into a helper's child widgets and into
     * the owner of every anchor target, except targets owned by the widget's parent.
     */
    public final void collectDependents(ArrayList<ConstraintWidget> arrayList, ConstraintWidget constraintWidget) {
        if (!constraintWidget.visited) {
            arrayList.add(constraintWidget);
            constraintWidget.visited = true;
            if (!constraintWidget.isFinished()) {
                if (constraintWidget instanceof HelperWidget) {
                    HelperWidget helperWidget = (HelperWidget) constraintWidget;
                    int count = helperWidget.widgetCount;
                    for (int i = 0; i < count; i++) {
                        collectDependents(arrayList, helperWidget.widgets[i]);
                    }
                }
                int length = constraintWidget.anchors.length;
                for (int anchorIndex = 0; anchorIndex < length; anchorIndex++) {
                    ConstraintAnchor constraintAnchor = constraintWidget.anchors[anchorIndex].target;
                    if (!(constraintAnchor == null || constraintAnchor.owner == constraintWidget.parent)) {
                        collectDependents(arrayList, constraintAnchor.owner);
                    }
                }
            }
        }
    }

    public final void resolveWidget(ConstraintWidget constraintWidget) {
        int length = 0;
        if (constraintWidget.readyToResolve && !constraintWidget.isFinished()) {
            // The left target is used when it is present, and also when neither side has one; the
            // right target is used only when the left one is missing. With no target, length
            // starts at 0, so a margin of 8 and a width of 20 give bounds 8..28.
            boolean fromLeft = constraintWidget.leftAnchor.target != null || constraintWidget.rightAnchor.target == null;
            ConstraintAnchor constraintAnchor = fromLeft ? constraintWidget.leftAnchor.target : constraintWidget.rightAnchor.target;
            if (constraintAnchor != null) {
                ConstraintWidget horizontalOwner = constraintAnchor.owner;
                if (!horizontalOwner.resolved) {
                    resolveWidget(horizontalOwner);
                }
                ConstraintAnchor.AnchorType anchorType = constraintAnchor.type;
                // Target position: a RIGHT anchor sits at its owner's right edge and a LEFT anchor
                // at its owner's posX; any other anchor type leaves length at 0.
                if (anchorType == ConstraintAnchor.AnchorType.RIGHT) {
                    ConstraintWidget rightOwner = constraintAnchor.owner;
                    length = rightOwner.posX + rightOwner.getWidth();
                } else if (anchorType == ConstraintAnchor.AnchorType.LEFT) {
                    length = constraintAnchor.owner.posX;
                }
            }
            // length becomes the widget's right edge. Example: the owner is at posX 10 with width
            // 40 and is linked through its RIGHT anchor; with a left margin of 8 and a width of
            // 20, length is 10+40+8+20 = 78, so the bounds are 58..78. From the right, the margin
            // is subtracted from the target position instead.
            if (fromLeft) {
                length = length + constraintWidget.leftAnchor.getMargin() + constraintWidget.getWidth();
            } else {
                length -= constraintWidget.rightAnchor.getMargin();
            }
            constraintWidget.setHorizontalBounds(length - constraintWidget.getWidth(), length);
            ConstraintAnchor centerTarget = constraintWidget.centerAnchor.target;
            if (centerTarget != null) {
                ConstraintWidget centerOwner = centerTarget.owner;
                if (!centerOwner.resolved) {
                    resolveWidget(centerOwner);
                }
                ConstraintWidget baselineOwner = centerTarget.owner;
                // A center target aligns baselines: an owner at posY 100 with baseline 30, and
                // this widget's baseline of 12, give a top of 118. The top and bottom anchors are
                // then skipped entirely.
                int top = (baselineOwner.posY + baselineOwner.baseline) - constraintWidget.baseline;
                constraintWidget.setVerticalBounds(top, constraintWidget.height + top);
                constraintWidget.resolved = true;
                return;
            }
            // Without a vertical target the widget is placed against y = 0
            length = 0;
            boolean fromTop = constraintWidget.topAnchor.target != null || constraintWidget.bottomAnchor.target == null;
            ConstraintAnchor verticalTarget = fromTop ? constraintWidget.topAnchor.target : constraintWidget.bottomAnchor.target;
            if (verticalTarget != null) {
                ConstraintWidget verticalOwner = verticalTarget.owner;
                if (!verticalOwner.resolved) {
                    resolveWidget(verticalOwner);
                }
                ConstraintAnchor.AnchorType verticalAnchorType = verticalTarget.type;
                if (verticalAnchorType == ConstraintAnchor.AnchorType.BOTTOM) {
                    ConstraintWidget bottomOwner = verticalTarget.owner;
                    length = bottomOwner.posY + bottomOwner.getHeight();
                } else if (verticalAnchorType == ConstraintAnchor.AnchorType.TOP) {
                    length = verticalTarget.owner.posY;
                }
            }
            if (fromTop) {
                length = length + constraintWidget.topAnchor.getMargin() + constraintWidget.getHeight();
            } else {
                length -= constraintWidget.bottomAnchor.getMargin();
            }
            constraintWidget.setVerticalBounds(length - constraintWidget.getHeight(), length);
            constraintWidget.resolved = true;
        }
    }
}
