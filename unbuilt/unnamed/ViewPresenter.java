/*
 * Presenter bound to a gd0 view through BasePresenter's constructor, and it adds no behaviour of
 * its own.
 */
package unnamed;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BasePresenter;

public class ViewPresenter extends BasePresenter<gd0> implements BaseContract.Presenter {

    public ViewPresenter(gd0 view) {
        super(view);
    }
}
