package org.torveren.cityportal.omg.Api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.torveren.cityportal.omg.Helpers.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the portal API. Every GET reply is kept in a disk cache in the app's cache dir, and with
 * no network up a request is answered from that cache (a 504 reply when it holds none), which is
 * what the offline download fills.
 */
public class ApiHelper {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * All clients share one connection pool and, per cache dir, one cache: two caches must not
     * use the same directory.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Cache cache;
    /**
     * Replies are handed to the callbacks on the main thread, as Retrofit does on Android; it picks
     * its platform by the VM's name, which is not Android's on another host.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * The portal's address, with a trailing slash: the system property portal.url.
     */
    public static String getBaseUrl() {
        return System.getProperty("portal.url", "https://portal.example/");
    }

    public MunicipalApiInterface getApiCaching(final Context context) {
        File dir = new File(context.getCacheDir(), "http");
        if (cache == null || !cache.directory().equals(dir)) {
            cache = new Cache(dir, CACHE_SIZE);
        }
        OkHttpClient client = CLIENT.newBuilder()
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!Utils.networkIsAvailable(context)) {
                            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MunicipalApiInterface.class);
    }
}
