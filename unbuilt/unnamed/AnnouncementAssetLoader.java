/*
 * Downloads or looks up the cached icon of a feature announcement through Instabug's asset cache
 * and emits it once to each subscriber. On success it records the file path against the
 * announcement and feature ids, then emits and completes; on failure it passes the error to the
 * emitter.
 */
package unnamed;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AnnouncementAssetLoader implements ObservableOnSubscribe<AssetEntity> {
    public final NewFeature newFeature;
    public final long announcementId;

    public AnnouncementAssetLoader(NewFeature newFeature, long announcementId) {
        this.newFeature = newFeature;
        this.announcementId = announcementId;
    }

    @Override
    public void subscribe(final ObservableEmitter<AssetEntity> emitter) {
        // The empty entity is keyed by the icon URL and typed as an image for the cache lookup.
        AssetEntity announcementIconAsset = AssetsCacheManager.createEmptyEntity(Instabug.getApplicationContext(), newFeature.iconUrl, AssetEntity.AssetType.IMAGE);
        AssetsCacheManager.getAssetEntity(Instabug.getApplicationContext(), announcementIconAsset, new AssetsCacheManager.OnDownloadFinished() {

            @Override
            public void onFailed(Throwable throwable) {
                emitter.onError(throwable);
            }

            @Override
            public void onSuccess(AssetEntity assetEntity) {
                // The path is stored before emitting, so subscribers that react to the asset find
                // the cache record already written.
                AnnouncementCacheManager.insertAnnouncementAsset(announcementId, newFeature.id, assetEntity.getFile().getPath());
                emitter.onNext(assetEntity);
                emitter.onComplete();
            }
        });
    }
}
