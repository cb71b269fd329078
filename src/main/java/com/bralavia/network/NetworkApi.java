package com.bralavia.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services for the POS server. init() may be called again when the server address
 * changes; services created afterwards use the new address.
 */
public class NetworkApi {
    private static INetworkRequiredInfo iNetworkRequiredInfo;
    private static String mBaseUrl;
    private static String mPayBaseUrl;
    private static OkHttpClient okHttpClient;

    /**
     * baseUrl must end with "/" (Retrofit rule); the service paths are absolute, so only its
     * scheme, host and port count.
     */
    public static void init(INetworkRequiredInfo networkRequiredInfo, String baseUrl, String payBaseUrl) {
        iNetworkRequiredInfo = networkRequiredInfo;
        mBaseUrl = baseUrl;
        mPayBaseUrl = payBaseUrl;
    }

    /**
     * An empty baseUrl means the POS server address given to init().
     */
    public static <S> S createService(Class<S> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl == null || baseUrl.isEmpty() ? mBaseUrl : baseUrl)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    /**
     * Subscribes the observer itself: the request runs on an io thread and the observer is called
     * on the main thread. A failure reaches it with the exception's class name in the message.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext((Function<Throwable, ObservableSource<T>>) e -> Observable.error(new Exception(e.toString(), e)));
            observable.subscribe(observer);
            return observable;
        };
    }
}
