package unnamed;

/** Once the carousel is on screen, jumps it to the remembered promotion. */
public final class PromoSliderInitializer implements Runnable {
    public final PromoSliderUIManager sliderManager;

    public PromoSliderInitializer(PromoSliderUIManager sliderManager) {
        this.sliderManager = sliderManager;
    }

    @Override
    public void run() {
        if (sliderManager.recyclerView != null) {
            sliderManager.recyclerView.scrollToPosition(sliderManager.currentPosition);
        }
    }
}
