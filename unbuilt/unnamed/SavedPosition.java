/*
 * Serializable pair holding a group position and a child position.
 */
package unnamed;

import java.io.Serializable;

public class SavedPosition implements Serializable {
    public int groupPosition;
    public int childPosition;
}
