package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

  /**
   * The ID that identifies this span.
   */
  public final int spanId;

  /**
   * The host whose node performs the click action.
   */
  public final AccessibilityHost host;

  /**
   * The action performed when this span is clicked.
   */
  public final int actionId;

  /**
   * Creates a new span with a specified id.
   * @param spanId The span id.
   */
  public AccessibilityClickableSpan(int spanId, AccessibilityHost host, int actionId) {
    this.spanId = spanId;
    this.host = host;
    this.actionId = actionId;
  }

  /**
   * Performs the span's action on the host's node, passing this span's id.
   */
  @Override
  public void onClick(View widget) {
    // The span id goes in the action arguments so the host node can tell which span was clicked.
    Bundle arguments = new Bundle();
    arguments.putInt(
        "ACCESSIBILITY_CLICKABLE_SPAN_ID",
        spanId);
    // The action runs on the host's node, not on the clicked widget, which is ignored.
    host.nodeInfo.performAction(actionId, arguments);
  }
}
