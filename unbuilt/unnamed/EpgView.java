/*
 * Fragment-bound view contract exposing loading-indicator and error display calls.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface EpgView extends BaseContract.View<Fragment> {

    void showLoading();

    void hideLoading();

    void showError();

}
