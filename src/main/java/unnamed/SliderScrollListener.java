package unnamed;

/** Moves the hero carousel to a promotion the adapter asks for (arrow taps, auto scrolling). */
public final class SliderScrollListener implements PromotionSliderAdapter.ScrollListener {
    public final PromoSliderUIManager manager;

    public SliderScrollListener(PromoSliderUIManager manager) {
        this.manager = manager;
    }

    @Override
    public void scrollTo(int position) {
        manager.currentPosition = position;
        manager.handleScroll(0);
    }
}
