package unnamed;

/**
 * An item of a swipe-menu list (SwipeMenuAdapter); events are shown in such lists.
 */
public abstract class SwipeMenuItem {
}
