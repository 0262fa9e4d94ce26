/*
 * Builds the shared Api implementation: a Retrofit instance over one OkHttp client with a disk
 * cache, fixed timeouts and two interceptors run in the order added. The first interceptor stamps
 * user, language, market and app-version headers on every request. The second reads the marker
 * headers declared on Api methods to add a v query parameter and rewrite cache rules. Gson is
 * wrapped so that parse failures become null instead of exceptions.
 */
package com.bradeto.digipostal.Service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Utility.MyApplication;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiService {
    private static final String TAG = "WebService";
    private static final String BASE_URL = GlobalValue.SERVER_URL;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of disk for cached responses.
     */
    private static final long CACHE_SIZE = 5 * 1024 * 1024; // 5MB
    /**
     * Applied separately to connecting, reading and writing.
     */
    private static final int TIME_OUT_SECOND = 60;

    private static final String HEADER_PRAGMA = "Pragma";

    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_CACHE_CONTROL_NO_CACHE = "no-cache";

    /**
     * Api methods set these with the value 1, but only their presence is checked; they are not
     * removed, so the server receives them too.
     */
    public static final String HEADER_IS_PART = "is-part";
    public static final String HEADER_IS_MY_CARD = "is-my-card";

    private static final String HEADER_USER_ID = "x-user-id";
    private static final String HEADER_USER_TOKEN = "x-user-token";
    private static final String HEADER_USER_LANG = "x-user-lang";
    private static final String HEADER_USER_MARKET = "x-user-market";
    private static final String HEADER_USER_APP_VERSION = "x-user-app-version";

    /**
     * Created by getInstance on first use and then reused, so every caller shares one client,
     * cache and connection pool.
     */
    private static Api instance;

    public static Api getInstance() {
        if (instance == null) {
            instance = retrofit().create(Api.class);
        }

        return instance;
    }

    private static Retrofit retrofit() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Every type Gson decodes for responses goes through IgnoreFailureTypeAdapterFactory.
        gsonBuilder.registerTypeAdapterFactory(new IgnoreFailureTypeAdapterFactory());

        // Scalars is added before Gson so String and primitive bodies and parts are handled as
        // plain text; Retrofit uses the first factory that accepts a type.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build();
    }

    private static OkHttpClient okHttpClient() {
        // Both are application interceptors run in the order added, so the user headers are
        // already on the request when networkInterceptor rebuilds it.
        return new OkHttpClient.Builder()
                .cache(cache())
                .connectTimeout(TIME_OUT_SECOND, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_SECOND, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_SECOND, TimeUnit.SECONDS)
                .addInterceptor(userInfoInterceptor())
                .addInterceptor(networkInterceptor())
                .build();
    }

    private static Cache cache() {
        // Kept in a files subfolder of the app's cache directory, which Android may clear when
        // storage runs low.
        return new Cache(new File(MyApplication.getInstance().getCacheDir(), "files"), CACHE_SIZE);
    }

    private static Interceptor networkInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();
            String customCache = originalRequest.header(HEADER_CACHE_CONTROL);

            // A request declared with Cache-Control: no-cache goes out as is, with no v parameter
            // and no max-stale, so OkHttp revalidates with the server.
            if (customCache != null && customCache.equals(HEADER_CACHE_CONTROL_NO_CACHE)) {
                return chain.proceed(originalRequest);
            }

            Request.Builder builder = chain.request().newBuilder();
            // Versions are read on every request, so a new value stored by UpdateUtility applies
            // to the next call without rebuilding the client.
            UpdateUtility.UpdateModel update = UpdateUtility.getUpdate();
            String version = String.valueOf(update.card);

            // the version query parameter depends on the kind of data requested
            if (originalRequest.header(HEADER_IS_PART) != null) {
                version = String.valueOf(update.part);
            }

            // Checked after is-part, so the my-card version would win if both markers were
            // present. myCard is used as a string as is, and a null value would be sent as the
            // text null.
            if (originalRequest.header(HEADER_IS_MY_CARD) != null) {
                version = update.myCard;
            }

            // The version becomes part of the URL and so part of the cache key. With part version
            // 7, /api/getCoverTemplate becomes /api/getCoverTemplate?v=7, and moving to 8 misses
            // the old entry.
            HttpUrl httpUrl = originalRequest.url()
                    .newBuilder()
                    .addQueryParameter("v", String.valueOf(version))
                    .build();

            // allow cached responses up to 30 days stale
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(30, TimeUnit.DAYS)
                    .build();

            return chain.proceed(builder
                    .url(httpUrl)
                    .removeHeader(HEADER_PRAGMA)
                    .removeHeader(HEADER_CACHE_CONTROL)
                    .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                    .build());
        };
    }

    private static Interceptor userInfoInterceptor() {
        return chain -> {
            // The stored user is read on every request, so a login or logout takes effect on the
            // next call. user.token must be non-null because OkHttp rejects null header values.
            UserUtility.UserModel user = UserUtility.getUser();

            Request.Builder builder = chain.request().newBuilder();

            // header() replaces any header with the same name rather than adding a second copy.
            builder.header(HEADER_USER_ID, String.valueOf(user.id));
            builder.header(HEADER_USER_TOKEN, user.token);
            builder.header(HEADER_USER_LANG, GlobalValue.LANG);
            builder.header(HEADER_USER_MARKET, "myket");
            builder.header(HEADER_USER_APP_VERSION, String.valueOf(25));

            return chain.proceed(builder.build());
        };
    }

    private static HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, "log: http log: " + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return interceptor;
    }

    /**
     * Wraps whichever adapter Gson would otherwise pick for each type. getDelegateAdapter skips
     * this factory itself, which keeps the wrapper from wrapping itself.
     */
    static class IgnoreFailureTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
            return createCustomTypeAdapter(delegateAdapter);
        }

        private <T> TypeAdapter<T> createCustomTypeAdapter(final TypeAdapter<T> delegate) {
            return new TypeAdapter<T>() {
                // Serialization is passed straight through; only reading is guarded.
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                // On any exception the value at the reader's position is skipped and null is
                // returned, so one bad field or list element does not fail the whole reply. For
                // example, if an object is expected and the server sends a string, beginObject
                // throws before consuming it, skipValue drops the string, and that field ends up
                // null.
                public T read(JsonReader reader) throws IOException {
                    try {
                        return delegate.read(reader);
                    } catch (Exception ignored) {
                        reader.skipValue();

                        return null;
                    }
                }
            };
        }
    }
}
