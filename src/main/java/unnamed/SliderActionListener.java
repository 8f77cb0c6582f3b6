package unnamed;

import android.view.View;

import nz.co.qualatix.BaseActivity;

/** A tap on the hero carousel (or its info button) opens the promotion's detail page. */
public final class SliderActionListener implements PromotionSliderAdapter.ActionListener, View.OnClickListener {
    public final PromoSliderUIManager manager;

    public SliderActionListener(PromoSliderUIManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAction(View view, int position) {
        manager.adapter.openPromotionDetail((BaseActivity) view.getContext(), position);
    }

    @Override
    public void onClick(View view) {
        onAction(view, manager.currentPosition);
    }
}
