/*
 * Starts three animations on the panel's background, main panel and content views on each global
 * layout callback. It never removes itself, so every later layout pass restarts all three unless
 * whoever registered it removes it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;

public class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingPanel panel;
    public final Animation outAnim;
    public final Animation end;
    public final Animation start;
    public PanelLayoutListener(FloatingPanel panel, Animation outAnim, Animation end, Animation start){
        this.panel = panel;
        this.outAnim = outAnim;
        this.end = end;
        this.start = start;
    }
    @Override
    public void onGlobalLayout() {
        panel.backgroundView.startAnimation(outAnim);
        panel.mainPanel.startAnimation(end);
        panel.contentView.startAnimation(start);
    }
}
