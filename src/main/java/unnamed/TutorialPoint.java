package unnamed;

/** Screen point (px) a tutorial overlay points at. */
public class TutorialPoint {
    public final int x;
    public final int y;

    public TutorialPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
