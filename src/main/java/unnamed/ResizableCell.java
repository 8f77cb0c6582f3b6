package unnamed;

/** A guide cell the layout manager sizes to its programme's length. */
public interface ResizableCell {
    void resize(int measuredWidth, int measuredHeight);
}
