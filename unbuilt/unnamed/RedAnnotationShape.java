/*
 * An annotation shape that passes -65536 to its base and carries an icon made from the given
 * bitmap at size 18. Its bounds are copied unchanged, its border is four lines joining the given
 * points, and its anchors sit at the four corners of its bounds in the Instabug primary colour.
 * getPath returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.instabug.library.Instabug;

public class RedAnnotationShape extends AnnotationShape {
    public final Context context;

    public RedAnnotationShape(Bitmap bitmap, Context context) {
        super(-65536);
        this.context = context;
        this.icon = GeometryUtils.createIcon(bitmap, 18, context);
        this.hasIcon = true;
    }

    @Override
    public void adjustBounds(ShapeBounds src, ShapeBounds out, boolean forced) {
        // No adjustment is made. out becomes a copy of src whatever the value of forced.
        out.copyFrom(src);
    }

    @Override
    public void drawAnchors(Canvas canvas, ShapeBounds shapeBounds, AnchorHandle[] handles) {
        // The corners run top-left, top-right, bottom-right, bottom-left. handles must have at
        // most four entries, or indexing corners throws.
        PointF[] corners = {new PointF(shapeBounds.left, shapeBounds.top), new PointF(shapeBounds.right, shapeBounds.top), shapeBounds.getBottomRight(), new PointF(shapeBounds.left, shapeBounds.bottom)};
        for (int i = 0; i < handles.length; i++) {
            handles[i].position = corners[i];
            handles[i].color = Instabug.getPrimaryColor();
            handles[i].draw(canvas);
        }
    }

    @Override
    public void drawBorder(Canvas canvas, PointF point1, PointF point2, PointF point3, PointF point4) {
        // Draws the edges 1-2, 1-4, 2-3 and 3-4. The points therefore go around the shape in
        // order, for example top-left, top-right, bottom-right, bottom-left.
        GeometryUtils.drawLine(canvas, point1, point2, this.paint);
        GeometryUtils.drawLine(canvas, point1, point4, this.paint);
        GeometryUtils.drawLine(canvas, point2, point3, this.paint);
        GeometryUtils.drawLine(canvas, point3, point4, this.paint);
    }

    @Override
    public Path getPath(ShapeBounds shapeBounds) {
        return null;
    }

    @Override
    public void drawIcon(Canvas canvas, Bitmap bitmap, float x, float y) {
        // A null paint draws the bitmap with default settings.
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
