/*
 * Ties Instabug's base presenter to a PresenterView, adding no behaviour of its own.
 */
package unnamed;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BasePresenter;

public class PresenterBase extends BasePresenter<PresenterView> implements BaseContract.Presenter {
    public PresenterBase(PresenterView presenterView) {
        super(presenterView);
    }
}
