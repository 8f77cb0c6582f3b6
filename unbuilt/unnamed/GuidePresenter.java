/*
 * Presenter for an EpgView that adds nothing beyond its base presenter.
 */
package unnamed;

import com.instabug.library.core.ui.BasePresenter;

public class GuidePresenter extends BasePresenter<EpgView> {
    public GuidePresenter(EpgView presentableView) {
        super(presentableView);
    }
}
