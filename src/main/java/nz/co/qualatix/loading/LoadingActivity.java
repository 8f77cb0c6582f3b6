/*
 * Runs startup before the guide opens, moving a progress bar and label through the loading stages.
 * onCreate chains the startup checks, then the terms version check. Either the terms are already
 * accepted or the terms screen returns RESULT_OK, and then downloadEvents fetches channel groups,
 * stores them, and waits for the first programme data. Results come back through small action and
 * consumer objects that receive this activity. Child activities report back through
 * onActivityResult by request code. waitingForResult and migrationLogin are saved with the
 * instance state, so a recreated activity neither restarts loading while a child screen is open
 * nor loses the migration dialog.
 */
package nz.co.qualatix.loading;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.R;
import nz.co.qualatix.network.util.NetworkMonitor;
import nz.co.qualatix.tandc.TermsAndConditionsChangedActivity;
import nz.co.qualatix.usersession.UserRepo;

import unnamed.StartupCompleteAction;
import unnamed.ApolloClientFactory;
import unnamed.TermsVersionErrorConsumer;
import unnamed.GeneralDialogFragment;
import unnamed.GooglePlayServicesCheck;
import unnamed.DoYouHaveSkyCheck;
import unnamed.MigrationCancelClickListener;
import unnamed.AppComponent;
import unnamed.UpgradeCheck;
import unnamed.UserSessionCheck;
import unnamed.TermsErrorRetryConsumer;
import unnamed.ChannelGroupsMapper;
import unnamed.EventUpdateFilter;
import unnamed.RemoteConfig;
import unnamed.EventSyncController;
import unnamed.EpgDatabaseWriter;
import unnamed.EventsLoadErrorConsumer;
import unnamed.StartupErrorConsumer;
import unnamed.EventsLoadedAction;
import unnamed.EpgRepository;
import unnamed.TermsVersionMapper;
import unnamed.EpgPreferences;
import unnamed.ChannelPresenter;
import unnamed.TermsResultConsumer;
import unnamed.TermsVersionConsumer;
import unnamed.UserSessionManager;
import unnamed.ProgressListener;
import unnamed.NotDownloadingFilter;
import unnamed.ChannelGroupsSource;
import unnamed.TandcRepository;
import unnamed.EventsTracker;
import unnamed.Logger;
import unnamed.MigrationDialogInitializer;
import unnamed.DataHolder;
import unnamed.ChannelDataCompletedAction;
import unnamed.MigrationLoginClickListener;

/**
 * Checks for Terms and Conditions acceptance, terms update, User Session check and loads
 * channel and programme data
 *
 */
public class LoadingActivity extends BaseActivity {

    public static final int UNSET = 0;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Results for LOGIN are
     * read using DoYouHaveSkyActivity's result codes.
     */
    static final int TANDC = 1;
    static final int LOGIN = 2;
    static final int MIGRATION_LOGIN = 123;
    static final String TAG = "LoadingActivity";
    public EpgPreferences epgPreferences;
    public UserSessionManager sessionManager;
    public RemoteConfig remoteConfig;
    public TandcRepository tandcRepository;
    public DataHolder dataHolder;
    public ChannelPresenter channelPresenter;
    public EpgRepository epgRepository;
    public EventSyncController eventSyncController;
    public ProgressListener progressListener;
    private static final String KEY_WAITING_FOR_RESULT = "KEY_WAITING_FOR_RESULT";
    private static final String KEY_MIGRATION_LOGIN = "KEY_MIGRATION_LOGIN";
    public ProgressBar progressBar;
    public TextView loadingText;

    /**
     * True from showMigrationLogin until resetAndReload. While it is true, onResume shows the
     * dialog again and onCreate skips the startup checks after a recreation.
     */
    public boolean migrationLogin = false;
    public int statusCode;
    public boolean termsChanged;
    public Handler handler;
    /**
     * Set by the startActivityForResult override whenever a child activity is launched, and saved
     * in onSaveInstanceState.
     */
    public boolean waitingForResult = false;

    @Override
    public void onCreate(Bundle icicle) {

        // Every dependency is fetched from the app component before super.onCreate, so the fields
        // are already set when the base class's onCreate runs.
        AppComponent appComponent = (AppComponent) getAppComponent();
        remoteConfig = appComponent.remoteConfigProvider.get();
        epgPreferences = appComponent.epgPreferencesProvider.get();
        channelPresenter = appComponent.channelPresenterProvider.get();
        epgRepository = appComponent.epgRepositoryProvider.get();
        EventsTracker eventsTracker = appComponent.eventsTrackerProvider.get();
        eventSyncController = appComponent.eventSyncControllerProvider.get();
        tandcRepository = appComponent.tandcRepositoryProvider.get();
        dataHolder = appComponent.dataHolderProvider.get();
        sessionManager = appComponent.sessionManagerProvider.get();
        progressListener = appComponent.progressListenerProvider.get();
        super.onCreate(icicle);

        handler = new Handler();

        Log.v(TAG, "Loading activity");
        setContentView(R.layout.loading_activity);
        loadingText = findViewById(R.id.loading_text);
        progressBar = findViewById(R.id.progress_bar);
        waitingForResult = icicle != null && icicle.getBoolean(KEY_WAITING_FOR_RESULT, false);
        // If a child activity is being started set waitingForResult so that we don't restart the
        // loading activity.
        if (waitingForResult) {
            // Cleared after it is read, so a later save stores true only if another child is
            // launched. The pending result then continues the flow through onActivityResult.
            waitingForResult = false;
            return;
        }

        migrationLogin = icicle != null && icicle.getBoolean(KEY_MIGRATION_LOGIN, false);

        // The migration login is shown again from onResume.
        if (migrationLogin) {
            return;
        }

        // Startup checks run in this order: Play services, forced upgrade, do-you-have-Sky, then user session.
        // Completion goes to StartupCompleteAction and errors go to StartupErrorConsumer.
        Completable playAndUpgradeChecks = Completable.create(new GooglePlayServicesCheck(this))
                .andThen(Completable.create(new UpgradeCheck(this)));
        Completable withSkyCheck = playAndUpgradeChecks.andThen(Completable.create(new DoYouHaveSkyCheck(this)));
        Completable startupChecks = withSkyCheck.andThen(Completable.create(new UserSessionCheck(this)));
        // andThen subscribes to each check only after the previous one completes, so the first
        // error skips the remaining checks. The subscription is handed to addDisposable.
        addDisposable(startupChecks
                .subscribe(new StartupCompleteAction(this), StartupErrorConsumer.INSTANCE));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from a child screen records the screen again.
        trackScreen("App Load");
    }

    /**
     * While the session manager is awaiting user data, only the migration dialog is shown and
     * nothing is downloaded. resetAndReload clears that flag before calling back in here.
     */
    public void downloadEvents() {

        // Show migration login dialog
        if (sessionManager.awaitingUserData) {
            showMigrationLogin();
            return;
        }

        // Moves the progress bar to 20 and shows the channel-data text.
        setLoadingStage(LoadingStage.DOWNLOAD_CHANNEL_DATA);
        ChannelPresenter presenter = this.channelPresenter;
        ApolloClientFactory clientFactory = presenter.apolloClientFactory;
        ChannelGroupsSource source = new ChannelGroupsSource<>(clientFactory);
        Single channelGroups = Single.create(source);
        // subscribeOn(io) runs both the query and the mapping on the IO scheduler.
        // EpgDatabaseWriter in doOnSuccess also runs there, before the value is dropped and the
        // result moves to the main thread for ChannelDataCompletedAction.
        Single mapped = channelGroups.subscribeOn(Schedulers.io()).map(new ChannelGroupsMapper(presenter));
        EpgRepository repository = this.epgRepository;
        Single stored = mapped.doOnSuccess(new EpgDatabaseWriter(repository));
        Completable completable = stored.ignoreElement().observeOn(AndroidSchedulers.mainThread());
        ChannelDataCompletedAction onChannelData = new ChannelDataCompletedAction(this);
        Completable channelData = completable.doOnComplete(onChannelData);

        // Observable.defer means requestSync(false) is only called once channel data has
        // completed, not when this chain is built. An error from the channel download, the
        // database write or either sync source goes to EventsLoadErrorConsumer.
        Log.v(TAG, "Downloading events");

        // Finish once the first non-empty programme data arrives from either source.
        addDisposable(channelData
                .andThen(Observable.defer(() -> Observable.merge(eventSyncController.requestSync(false).filter(NotDownloadingFilter.INSTANCE),
                                eventSyncController.getDaySyncInfoSubject().filter(EventUpdateFilter.INSTANCE))).take(1L).ignoreElements()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventsLoadedAction(this), new EventsLoadErrorConsumer(this)));

    }


    /**
     * Fetches the full terms text. Results go to TermsResultConsumer and failures go to
     * TermsErrorRetryConsumer, both on the main thread.
     */
    public void downloadNewTerms() {

        Log.v(TAG, "Downloading new terms and conditions");
        addDisposable(tandcRepository.fetchTermsText().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TermsResultConsumer(this), new TermsErrorRetryConsumer(this)));

    }

    public void checkTermsAndConditions() {

        Log.v(TAG, "Checking for new terms and conditions");
        // Resets the bar to 0, which is where both first loads and retries begin.
        setLoadingStage(LoadingStage.DOWNLOAD_TERMS);
        TandcRepository loader = this.tandcRepository;
        String versionUrl = loader.config.getString("url_terms_and_conditions_version");
        Log.v("Terms", "Getting Terms and conditions version.");
        // The version URL and API key are read from the repository's config on every call. The
        // response is mapped by TermsVersionMapper and delivered on the main thread.
        addDisposable(loader.api.getVersion(versionUrl, loader.config.getString("epg_api_key"))
                .map(TermsVersionMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TermsVersionConsumer(this), new TermsVersionErrorConsumer(this)));

    }

    /**
     * Shows a load error message depending on whether the device is online.
     */
    public void showLoadError() {

        if (!NetworkMonitor.isOnline(this)) {
            loadingText.setText(R.string.no_internet_connection_detected);

        } else {
            loadingText.setText(R.string.connection_error);
        }


    }

    /**
     * Clears the pending migration state and restarts the download.
     */
    public final void resetAndReload() {

        // migrationLogin and migrationRequired must be cleared before downloadEvents. Otherwise it,
        // or onResume, would show the migration dialog again straight away.
        migrationLogin = false;
        // Clearing awaitingUserData is what lets downloadEvents go past the migration check. The
        // stored version code becomes newVersionCode.
        UserSessionManager flow = this.sessionManager;
        flow.awaitingUserData = false;
        flow.updateVersionCode(flow.newVersionCode);
        // Download
        downloadEvents();
    }

    public final void showMigrationLogin() {

        // Set before the logout and the state check, so a dialog that cannot be shown now is
        // retried from onResume.
        migrationLogin = true;

        // Log the user out before asking them to log in again.
        UserSessionManager flow = this.sessionManager;
        UserRepo userRepo = flow.userRepo;
        // The user is logged out on every call, including each onResume retry and each failed
        // migration login.
        userRepo.logWithUser("UserRepo", "logout start", userRepo.getUserId());
        userRepo.getAuth0CredentialsManager().clearCredentials();
        userRepo.saveMslToken(null);
        userRepo.saveUserProfileId(null);
        userRepo.saveUserDecoders(kotlin.collections.CollectionsKt.emptyList());
        userRepo.isLoggedInSubject().onNext(Boolean.FALSE);

        // Showing a dialog after the state is saved would throw. Returning here leaves
        // migrationLogin true, so the next onResume tries again.
        if (getSupportFragmentManager().isStateSaved()) {
            Logger.log(Log.WARN, TAG, "Attempt to show migration login dialog after Activity state has been saved");
            return;
        }

        GeneralDialogFragment dialog = GeneralDialogFragment.create(MigrationDialogInitializer.INSTANCE);
        dialog.setPositiveButton(null, R.string.login, new MigrationLoginClickListener(this));
        dialog.setNegativeButton(null, 0, new MigrationCancelClickListener(this));
        dialog.getBlueprint().setCancelable(false);
        dialog.getBlueprint().setCancelOnBack(true);
        dialog.show(getSupportFragmentManager(), "login_for_migration");
    }

    /**
     * The termsChanged flag is stored in every case. When openingIntent is false, accepted terms
     * lead straight to downloadEvents and unaccepted terms open the terms screen under TANDC.
     */
    public void onTermsResult(boolean openingIntent, boolean termsChanged) {
        this.termsChanged = termsChanged;
        // Nothing more to do while the T&C screen is being opened.
        if (!openingIntent) {
            // Do not start T&C activity if they have already been accepted.
            if (epgPreferences.isTermsAccepted()) {

                downloadEvents();

            } else {
                // Start T&C activity
                startActivityForResult(new Intent(this, TermsAndConditionsChangedActivity.class), TANDC);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult. requestCode=" + requestCode + ", resultCode=" + resultCode);
        switch (requestCode) {
            case MIGRATION_LOGIN:

                // The login screen reports a successful login with result code 2.
                boolean success = resultCode == 2;
                if (!success) {
                    // Any result other than 2, including back, shows the dialog again, which logs
                    // the user out again.
                    showMigrationLogin();
                } else {
                    resetAndReload();
                }
                break;
            case TANDC:
                // Only RESULT_OK continues; any other result from the terms screen closes the
                // loading activity.
                if (resultCode == RESULT_OK) {
                    downloadEvents();
                } else {
                    finish();
                }
                break;
            case LOGIN:

                // LOGIN_STARTED, RESULT_NO and LOGIN_SUCCESS all restart loading through
                // retryLoad. Any other code, such as CANCEL (98) or RESULT_CANCELED, ends up in
                // the final else and finishes this activity.
                if (resultCode == DoYouHaveSkyActivity.LOGIN_STARTED) {
                    retryLoad();
                }

                else if (resultCode == DoYouHaveSkyActivity.RESULT_NO) {
                    retryLoad();
                }

                else if (resultCode == DoYouHaveSkyActivity.LOGIN_SUCCESS) {
                    retryLoad();
                }

                else { finish(); }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void retryLoad() {

        EpgApplication app = (EpgApplication) getApplication();
        final boolean isOnline = NetworkMonitor.isOnline(this);
        // It has been too long so reset the count and restart.
        if (SystemClock.uptimeMillis() - app.startUptimeMillis > EpgApplication.SIX_HOURS_MILLIS) {
            app.retryCount = -1;
            app.startUptimeMillis = SystemClock.uptimeMillis();
        }
        final int retryCount = app.retryCount;

        if (isOnline && retryCount == 3) {
            // Change label text to "Downloading programme data" after the third retry and we're connected to the internet
            loadingText.setText(R.string.downloading_programme_data);
        }
        if (!isOnline) {
            // No Internet. Change label.
            loadingText.setText(R.string.no_internet_connection_detected);
        }

        // Loading restarts from the terms check rather than from the channel download.
        checkTermsAndConditions();

    }

    /**
     * Sets the Loading Stage. It updates the percentage loaded and text in the loading message view.
     *
     * @param stage The current Loading stage.
     */
    public final void setLoadingStage(LoadingStage stage) {

        // For example, DOWNLOAD_CHANNEL_DATA sets the bar to 20 and shows its string resource.
        progressBar.setProgress(stage.getPercentage());
        loadingText.setText(stage.getText());
    }

    @Override
    public void onResume() {

        super.onResume();

        // Show the migration login again after returning to this activity.
        if (migrationLogin) {

            // Shows the dialog again on every resume while the flag is set, so the user returns to
            // it after leaving the app.
            showMigrationLogin();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Both flags are read back in onCreate to decide whether the startup checks run again.
        bundle.putBoolean(KEY_WAITING_FOR_RESULT, waitingForResult);
        bundle.putBoolean(KEY_MIGRATION_LOGIN, migrationLogin);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The flag is set before delegating, so every launch through this two-argument form is
        // recorded, whoever makes it.
        waitingForResult = true;
        super.startActivityForResult(intent, requestCode);
    }
    /**
     * Stages in the order they are reached, with their progress values 0, 20, 40 and 100.
     */
    public enum LoadingStage {
        DOWNLOAD_TERMS(0, R.string.checking_for_changes_on_server),
        DOWNLOAD_CHANNEL_DATA(20, R.string.downloading_channel_data),
        DOWNLOAD_PROGRAMME_DATA(40, R.string.downloading_programme_data),
        INIT_COMPLETED(100, R.string.loaded_successfully);

        private final int percentage;
        /**
         * A string resource id passed to TextView.setText(int).
         */
        private final int text;

        LoadingStage(int percentage, int text) {
            this.percentage = percentage;
            this.text = text;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getText() {
            return text;
        }
    }

    /**
     * A checked exception that carries only a message.
     */
    public static class GooglePlayServicesNotAvailableException extends Exception {

        public GooglePlayServicesNotAvailableException(String message) {
            super(message);
        }
    }
}
