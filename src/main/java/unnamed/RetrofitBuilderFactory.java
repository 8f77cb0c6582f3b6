package unnamed;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every service call passes its full URL (@Url), so the base URL only satisfies Retrofit. Calls run
 * on the io scheduler; their callers observe the results on the main thread.
 */
public final class RetrofitBuilderFactory implements Provider<Retrofit.Builder> {
    public final AuthHeaders module;

    public RetrofitBuilderFactory(AuthHeaders module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        return new Retrofit.Builder()
                .baseUrl("https://api.epg.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
    }
}
