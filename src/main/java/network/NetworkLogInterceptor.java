/*
 * When debug logging is on, logs the URL of each request that reaches the network, then passes the
 * request through unchanged.
 */
package network;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class NetworkLogInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        if (Logger.debug) {
            Log.i("OkHttpHelper", "network intercept: " + chain.request().url());
        }
        return chain.proceed(chain.request());
    }
}
