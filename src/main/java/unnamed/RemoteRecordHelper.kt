package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.apollographql.apollo.exception.ApolloHttpException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import nz.co.qualatix.BaseActivity
import nz.co.qualatix.R
import nz.co.qualatix.remoterecord.network.RemoteRecordService
import nz.co.qualatix.usersession.Decoder
import nz.co.qualatix.usersession.LoginActivity
import nz.co.qualatix.usersession.UserRepo
import java.io.Serializable

/**
 * Books a recording of an event on one of the signed-in user's record-capable decoders: picks the
 * decoder (a list when there are several), single or series (a list when the event has a series),
 * runs the RecordProgram or RecordSeries mutation and hands the outcome to
 * RemoteRecordResultConsumer.
 */
class RemoteRecordHelper(
    @JvmField val remoteRecordService: RemoteRecordService,
    @JvmField val userRepo: UserRepo,
    @JvmField val remoteRecordAnalytics: TrackingCacheConfig,
    @JvmField val recordingRepository: RemoteRecordDao,
    @JvmField val invalidTokenListener: ProgressListener,
    @JvmField val epgDatabase: EpgDatabase
) {

    @JvmField
    var progressDialog: LoadingDialogFragment? = null

    fun record(activity: AppCompatActivity, event: BasicEvent) {
        if (!userRepo.isLoggedIn) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            return
        }
        val decoders = userRepo.userDecoders.filter { it.isRecordCapable }
        when {
            decoders.isEmpty() -> Toast.makeText(activity, R.string.remote_record_no_decoder, Toast.LENGTH_LONG).show()
            decoders.size == 1 -> chooseKind(activity, event, decoders[0])
            else -> showList(activity, R.string.remote_record_choose_decoder, decoders.map { it.displayName }) {
                chooseKind(activity, event, decoders[it])
            }
        }
    }

    private fun chooseKind(activity: AppCompatActivity, event: BasicEvent, decoder: Decoder) {
        val seriesId = seriesIdOf(event.sourceId)
        if (seriesId == null) {
            start(activity, event, decoder, null)
        } else {
            val kinds = listOf(activity.getString(R.string.remote_record_single), activity.getString(R.string.remote_record_series))
            showList(activity, R.string.remote_record_choose_kind, kinds) {
                start(activity, event, decoder, if (it == 1) seriesId else null)
            }
        }
    }

    /** Runs the mutation for one event, or for its series when seriesId is given. */
    fun start(activity: AppCompatActivity, event: BasicEvent, decoder: Decoder, seriesId: String?) {
        val profileId = userRepo.userProfileId ?: ""
        val apollo = remoteRecordService.apolloService
        val source = if (seriesId != null) RemoteRecordSeriesSource(apollo, seriesId, decoder.serialNumber, profileId)
            else RemoteRecordProgramSource(apollo, profileId, event.sourceId, decoder.serialNumber)
        progressDialog = LoadingDialogFragment().apply {
            arguments = Bundle().apply { putInt("titleid", R.string.remote_record_sending) }
            show(activity.supportFragmentManager, "loading_dialog")
        }
        Single.create(source)
            .onErrorReturn { e ->
                // The back end answers HTTP 401 when the access token is no longer valid.
                RemoteRecordResult(invalidUserRequiresLogout = e is ApolloHttpException && e.code() == 401,
                    error = NetworkError.fromThrowable(e))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RemoteRecordResultConsumer(this, activity as BaseActivity, event, seriesId != null))
    }

    /** The Events row's series id, or null when the event is not part of a series. */
    private fun seriesIdOf(eventId: String): String? =
        epgDatabase.databaseHelper.readableDatabase
            .rawQuery("SELECT eventseriesid FROM Events WHERE eventid = ?", arrayOf(eventId))
            .use { if (it.moveToFirst()) it.getString(0) else null }

    private fun showList(activity: AppCompatActivity, title: Int, items: List<String>, onPick: (Int) -> Unit) {
        val dialog = SelectionListDialogFragment()
        dialog.blueprint.titleRes = title
        dialog.items = items.toTypedArray()
        dialog.listener = object : SelectionListener {
            override fun onItemSelected(position: Int, payload: Serializable?) = onPick(position)
        }
        dialog.show(activity.supportFragmentManager, "selection_list")
    }

    companion object {
        @JvmStatic
        fun create(context: Context): RemoteRecordHelper =
            (componentFor(context) as AppComponent).remoteRecordHelperProvider.get()
    }
}
