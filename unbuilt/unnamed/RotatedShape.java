/*
 * Draws an outlined rectangle that may be rotated, and supports hit-testing, moving and corner
 * dragging for it. Unrotated shapes use the axis-aligned edges of ShapeBounds. Rotated shapes use
 * its four corner points, which createPath fills once by rotating the rectangle's corners about
 * its center, then flags as computed. updatePath rebuilds the single path field from those bounds,
 * and drawing, hit-testing and computeBounds all share it, so it reflects whichever bounds were
 * last passed to createPath or updatePath. The move methods edit corner points directly and keep
 * neighbouring corners in line through GeometryUtils.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class RotatedShape extends StrokeShape {

    /**
     * Reused by every createPath call; callers get this same instance back, so its contents change
     * on the next call.
     */
    public Path path = new Path();

    public int angle;

    public RotatedShape(int color, float strokeWidth, int angle) {
        super(color, strokeWidth);
        this.angle = angle;
    }

    public void drawShape(Canvas canvas, ShapeBounds shapeBounds) {
        canvas.drawPath(createPath(shapeBounds), paint);
    }

    @Override
    public boolean containsPoint(PointF point, ShapeBounds shapeBounds) {
        // Unrotated: a hit is any point within 50 units of the outline, meaning inside the bounds
        // grown by 50 but not inside the bounds shrunk by 50. For bounds 0,0..400,400, the point
        // (10,200) hits while (200,200) does not. If a side is 100 or shorter, the shrunk
        // rectangle is empty, contains never matches it, and the whole grown area counts as a hit.
        if (!isRotated()) {
            RectF decreasedRect = new RectF(shapeBounds);
            decreasedRect.inset(50, 50);

            RectF increasedRect = new RectF(shapeBounds);
            increasedRect.inset(-50, -50);

            return increasedRect.contains(point.x, point.y) &&
                    !decreasedRect.contains(point.x, point.y);

        } else {
            // Rotated: a hit is any sampled outline point that lies in a 100-by-100 box centred on
            // the touch. This reads the path field as last built, so the path must be current for
            // these bounds.
            RectF extendedRectF = new RectF(point.x - 50,
                    point.y - 50,
                    point.x + 50,
                    point.y + 50);
            Path rotateShape = path;
            // Sample the outline at one-unit steps along its length
            ArrayList<PointF> linePoints = new ArrayList<>();
            PathMeasure pathMeasure = new PathMeasure(rotateShape, false);
            float pathLength = pathMeasure.getLength();
            float[] position = new float[2];
            // One sample per unit of length, so the cost grows with the shape's perimeter.
            for (int distance = 0; distance < pathLength; distance++) {
                pathMeasure.getPosTan(distance, position, null);
                linePoints.add(new PointF(position[0], position[1]));
            }
            for (PointF pointF : linePoints) {
                if (extendedRectF.contains(pointF.x, pointF.y)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void translate(ShapeBounds empty, ShapeBounds start, int diffX, int diffY) {
        // Writes start shifted by (diffX, diffY) into the first argument, corners and edges alike.
        // start is left unchanged, so each call offsets from the same origin.
        empty.topLeft.set(start.topLeft.x + diffX, start.topLeft.y + diffY);
        empty.topRight.set(start.topRight.x + diffX, start.topRight.y + diffY);
        empty.bottomRight.set(start.bottomRight.x + diffX, start.bottomRight.y + diffY);
        empty.bottomLeft.set(start.bottomLeft.x + diffX, start.bottomLeft.y + diffY);

        empty.left = start.left + diffX;
        empty.top = start.top + diffY;
        empty.right = start.right + diffX;
        empty.bottom = start.bottom + diffY;
    }

    @Override
    public void drawHandles(Canvas canvas, ShapeBounds selectedBounds, AnchorHandle[] handles) {

        // Handles are indexed clockwise from top-left, so the array needs at least four entries.
        // Rotated shapes place them on the stored corners instead of on the edges.
        if (!isRotated()) {
            handles[0].setPosition(selectedBounds.left, selectedBounds.top);
            handles[1].setPosition(selectedBounds.right, selectedBounds.top);
            handles[2].setPosition(selectedBounds.right, selectedBounds.bottom);
            handles[3].setPosition(selectedBounds.left, selectedBounds.bottom);
        } else {
            handles[0].setPosition(selectedBounds.topLeft.x, selectedBounds.topLeft.y);
            handles[1].setPosition(selectedBounds.topRight.x, selectedBounds.topRight.y);
            handles[2].setPosition(selectedBounds.bottomRight.x, selectedBounds.bottomRight.y);
            handles[3].setPosition(selectedBounds.bottomLeft.x, selectedBounds.bottomLeft.y);
        }

        // Every handle in the array, including any past index 3, takes the stroke colour before it
        // is drawn.
        int paintColor = paint.getColor();
        for (int i = 0; i < handles.length; i++) {
            handles[i].color = paintColor;
            handles[i].draw(canvas);
        }
    }

    @Override
    public void copyShapeBounds(ShapeBounds src, ShapeBounds out, boolean forced) {
        // Rotated shapes keep their own corners unless forced, because copying would overwrite the
        // points that the drag methods maintain.
        if (!isRotated() || forced) {
            out.copyFrom(src);
        }
    }

    /**
     * Stores the exact axis-aligned bounding box of the current path into shapeBounds, replacing
     * its edges.
     */
    public final void computeBounds(ShapeBounds shapeBounds) {
        RectF rect = new RectF();

        path.computeBounds(rect, true);
        shapeBounds.set(rect);
    }

    @Override
    public Path createPath(ShapeBounds shapeBounds) {
        boolean isRotated = isRotated();
        // Corners are rotated only once per bounds object. Afterwards computed stays true, and
        // later calls redraw from the stored, possibly dragged, corners rather than rotating the
        // edges again.
        if (isRotated && !shapeBounds.computed) {
            shapeBounds.computed = true;

            // Each corner of the rectangle is rotated about its centre by angle; for a 400x200
            // rectangle at 0,0 the centre is (200,100).
            float centerX = shapeBounds.centerX();
            float centerY = shapeBounds.centerY();

            float angle = (float) this.angle;

            PointF topLeft = new PointF(shapeBounds.left, shapeBounds.top);
            GeometryUtils.rotatePoint(centerX, centerY, angle, topLeft);

            PointF topRight = new PointF(shapeBounds.right, shapeBounds.top);
            GeometryUtils.rotatePoint(centerX, centerY, angle, topRight);

            PointF bottomRight = new PointF(shapeBounds.right, shapeBounds.bottom);
            GeometryUtils.rotatePoint(centerX, centerY, angle, bottomRight);

            PointF bottomLeft = new PointF(shapeBounds.left, shapeBounds.bottom);
            GeometryUtils.rotatePoint(centerX, centerY, angle, bottomLeft);

            shapeBounds.topLeft.set(topLeft);
            shapeBounds.topRight.set(topRight);
            shapeBounds.bottomRight.set(bottomRight);
            shapeBounds.bottomLeft.set(bottomLeft);

        }

        updatePath(shapeBounds);

        return path;
    }

    public void updatePath(ShapeBounds shapeBounds) {

        path.reset();

        // Unrotated shapes are drawn from the edges as a clockwise rectangle. Rotated ones are
        // drawn as a closed quad through the corners in the order top-left, top-right,
        // bottom-right, bottom-left.
        if (!isRotated()) {
            path.addRect(shapeBounds, Path.Direction.CW);
        } else {

            path.moveTo(shapeBounds.topLeft.x, shapeBounds.topLeft.y);
            path.lineTo(shapeBounds.topRight.x, shapeBounds.topRight.y);
            path.lineTo(shapeBounds.bottomRight.x, shapeBounds.bottomRight.y);
            path.lineTo(shapeBounds.bottomLeft.x, shapeBounds.bottomLeft.y);
            path.close();
        }
    }

    public final boolean isRotated() {
        // 90 and 180 count as unrotated because a rectangle turned by them stays axis-aligned.
        // Every other value, including 270, takes the corner-point path.
        return angle != 0 && angle != 180 && angle != 90;
    }

    @Override
    public void drawEdge(Canvas canvas, PointF edge1, PointF edge2, PointF handle1, PointF handle2) {

    }

    @Override
    public void drawTransformed(Canvas canvas, ShapeBounds start, ShapeBounds dest) {
        boolean isRotated = isRotated();

        // The check reads start.computed, but the rotated corners, built from start's edges, and
        // the computed flag both go to dest.
        if (isRotated && !start.computed) {
            dest.computed = true;

            float centerX = start.centerX();
            float centerY = start.centerY();

            float angle = (float) this.angle;


            PointF topLeft = new PointF(start.left, start.top);
            GeometryUtils.rotatePoint(centerX, centerY, angle, topLeft);

            PointF topRight = new PointF(start.right, start.top);
            GeometryUtils.rotatePoint(centerX, centerY, angle, topRight);

            PointF bottomRight = new PointF(start.right, start.bottom);
            GeometryUtils.rotatePoint(centerX, centerY, angle, bottomRight);

            PointF bottomLeft = new PointF(start.left, start.bottom);
            GeometryUtils.rotatePoint(centerX, centerY, angle, bottomLeft);

            dest.topLeft.set(topLeft);
            dest.topRight.set(topRight);
            dest.bottomRight.set(bottomRight);
            dest.bottomLeft.set(bottomLeft);

        }

        // Drawing uses start; on this call createPath fills start's own corners if they are not
        // yet computed.
        drawShape(canvas, start);
    }

    /**
     * After the top-left corner is moved, topRight and then bottomLeft are adjusted by
     * GeometryUtils.adjustPoint. Each adjustment uses the angle at that neighbour plus a direction
     * offset from angle. The offset depends on which side of the neighbour the dragged corner now
     * lies, so dragging past a neighbour switches the offset, for example from angle to angle+180.
     */
    public final void moveTopLeft(float x, float y, ShapeBounds shapeBounds, boolean recursiveCall) {
        shapeBounds.topLeft.set(x, y);
        double degree = GeometryUtils.angleOf(shapeBounds.bottomRight, shapeBounds.topRight, shapeBounds.topLeft);
        // If the dragged corner lands exactly on the neighbour's coordinates, none of the three
        // branches runs and that neighbour is left as it is.
        if (shapeBounds.topLeft.x < shapeBounds.topRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.topLeft, shapeBounds.topRight);
        } else if (shapeBounds.topLeft.y < shapeBounds.topRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.topLeft, shapeBounds.topRight);
        } else if (shapeBounds.topLeft.x > shapeBounds.topRight.x || shapeBounds.topLeft.y > shapeBounds.topRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.topLeft, shapeBounds.topRight);
        }

        degree = GeometryUtils.angleOf(shapeBounds.bottomRight, shapeBounds.bottomLeft, shapeBounds.topLeft);
        if (shapeBounds.topLeft.y < shapeBounds.bottomLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.topLeft, shapeBounds.bottomLeft);
        } else if (shapeBounds.topLeft.x > shapeBounds.bottomLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.topLeft, shapeBounds.bottomLeft);
        } else if (shapeBounds.topLeft.y > shapeBounds.bottomLeft.y || shapeBounds.topLeft.x < shapeBounds.bottomLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.topLeft, shapeBounds.bottomLeft);
        }

        // With recursiveCall true, the opposite corner is re-applied at its current position with
        // false, which realigns the same two neighbours relative to it. The false flag stops the
        // calls after one level.
        if (recursiveCall) {
            moveBottomRight(shapeBounds.bottomRight.x, shapeBounds.bottomRight.y, shapeBounds, false);
        }
    }

    /**
     * Mirror of moveTopLeft for the top-right corner: it adjusts topLeft and bottomRight, and
     * pairs with moveBottomLeft.
     */
    public final void moveTopRight(float x, float y, ShapeBounds shapeBounds, boolean recursiveCall) {
        shapeBounds.topRight.set(x, y);
        double degree = GeometryUtils.angleOf(shapeBounds.bottomLeft, shapeBounds.topLeft, shapeBounds.topRight);
        if (shapeBounds.topRight.x > shapeBounds.topLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.topRight, shapeBounds.topLeft);
        } else if (shapeBounds.topRight.y > shapeBounds.topLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.topRight, shapeBounds.topLeft);
        } else if (shapeBounds.topRight.x < shapeBounds.topLeft.x || shapeBounds.topRight.y < shapeBounds.topLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.topRight, shapeBounds.topLeft);
        }

        degree = GeometryUtils.angleOf(shapeBounds.bottomLeft, shapeBounds.bottomRight, shapeBounds.topRight);
        if (shapeBounds.topRight.y < shapeBounds.bottomRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.topRight, shapeBounds.bottomRight);
        } else if (shapeBounds.topRight.x > shapeBounds.bottomRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.topRight, shapeBounds.bottomRight);
        } else if (shapeBounds.topRight.y > shapeBounds.bottomRight.y || shapeBounds.topRight.x < shapeBounds.bottomRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.topRight, shapeBounds.bottomRight);
        }

        if (recursiveCall) {
            moveBottomLeft(shapeBounds.bottomLeft.x, shapeBounds.bottomLeft.y, shapeBounds, false);
        }
    }

    /**
     * Adjusts topRight, then bottomLeft, and pairs with moveTopLeft, so a call on either of those
     * two corners ends with both passes run.
     */
    public final void moveBottomRight(float x, float y, ShapeBounds shapeBounds, boolean recursiveCall) {
        shapeBounds.bottomRight.set(x, y);
        double degree = GeometryUtils.angleOf(shapeBounds.topLeft, shapeBounds.topRight, shapeBounds.bottomRight);
        if (shapeBounds.bottomRight.y > shapeBounds.topRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.bottomRight, shapeBounds.topRight);
        } else if (shapeBounds.bottomRight.x < shapeBounds.topRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.bottomRight, shapeBounds.topRight);
        } else if (shapeBounds.bottomRight.y < shapeBounds.topRight.y || shapeBounds.bottomRight.x > shapeBounds.topRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.bottomRight, shapeBounds.topRight);
        }

        degree = GeometryUtils.angleOf(shapeBounds.topLeft, shapeBounds.bottomLeft, shapeBounds.bottomRight);
        if (shapeBounds.bottomRight.x > shapeBounds.bottomLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.bottomRight, shapeBounds.bottomLeft);
        } else if (shapeBounds.bottomRight.y > shapeBounds.bottomLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.bottomRight, shapeBounds.bottomLeft);
        } else if (shapeBounds.bottomRight.x < shapeBounds.bottomLeft.x || shapeBounds.bottomRight.y < shapeBounds.bottomLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.bottomRight, shapeBounds.bottomLeft);
        }

        if (recursiveCall) {
            moveTopLeft(shapeBounds.topLeft.x, shapeBounds.topLeft.y, shapeBounds, false);
        }
    }

    /**
     * Adjusts topLeft, then bottomRight, and pairs with moveTopRight.
     */
    public final void moveBottomLeft(float x, float y, ShapeBounds shapeBounds, boolean recursiveCall) {
        shapeBounds.bottomLeft.set(x, y);
        double degree = GeometryUtils.angleOf(shapeBounds.topRight, shapeBounds.topLeft, shapeBounds.bottomLeft);
        if (shapeBounds.bottomLeft.y > shapeBounds.topLeft.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.bottomLeft, shapeBounds.topLeft);
        } else if (shapeBounds.bottomLeft.x < shapeBounds.topLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 270, shapeBounds.bottomLeft, shapeBounds.topLeft);
        } else if (shapeBounds.bottomLeft.y < shapeBounds.topLeft.y || shapeBounds.bottomLeft.x > shapeBounds.topLeft.x) {
            GeometryUtils.adjustPoint((float) degree, angle + 90, shapeBounds.bottomLeft, shapeBounds.topLeft);
        }

        degree = GeometryUtils.angleOf(shapeBounds.topRight, shapeBounds.bottomRight, shapeBounds.bottomLeft);
        if (shapeBounds.bottomLeft.x < shapeBounds.bottomRight.x) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.bottomLeft, shapeBounds.bottomRight);
        } else if (shapeBounds.bottomLeft.y < shapeBounds.bottomRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle, shapeBounds.bottomLeft, shapeBounds.bottomRight);
        } else if (shapeBounds.bottomLeft.x > shapeBounds.bottomRight.x || shapeBounds.bottomLeft.y > shapeBounds.bottomRight.y) {
            GeometryUtils.adjustPoint((float) degree, angle + 180, shapeBounds.bottomLeft, shapeBounds.bottomRight);
        }

        if (recursiveCall) {
            moveTopRight(shapeBounds.topRight.x, shapeBounds.topRight.y, shapeBounds, false);
        }
    }
}
