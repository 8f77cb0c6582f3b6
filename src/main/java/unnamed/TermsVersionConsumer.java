package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.loading.LoadingActivity;

/**
 * The current terms version: kept in statusCode for TermsResultConsumer; a version other than the
 * stored one (one was stored before) marks the terms changed. Unchanged, accepted terms whose text
 * is stored go straight on; otherwise the terms text is downloaded.
 */
public final class TermsVersionConsumer implements Consumer<Integer> {
    public final LoadingActivity activity;

    public TermsVersionConsumer(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer version) {
        activity.statusCode = version;
        int stored = activity.epgPreferences.preferences.getInt("termsandconditionsversion2", -1);
        boolean changed = stored != -1 && stored != version;
        if (stored == version && activity.epgPreferences.isTermsAccepted() && activity.epgPreferences.getTermsText().length() > 0) {
            activity.onTermsResult(false, false);
        } else {
            activity.termsChanged = changed;
            activity.downloadNewTerms();
        }
    }
}
