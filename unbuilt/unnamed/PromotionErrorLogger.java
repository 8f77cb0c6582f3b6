/*
 * A shared consumer that logs each received Throwable under the "PromotionManager" tag; a
 * non-Throwable argument fails the cast.
 */
package unnamed;

public final class PromotionErrorLogger implements Consumer {
    public static final PromotionErrorLogger INSTANCE = new PromotionErrorLogger();

    @Override
    public final void accept(Object t) {
        Logger3.error("PromotionManager", (Throwable) t);
    }
}
