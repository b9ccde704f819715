/*
 * Holds one process-wide OkHttp client configured from the app's manifest metadata and offers
 * simple GET helpers on it. The constructor reads an auto-switch flag and a customizer class name.
 * It applies default timeouts and the logging network interceptor, then lets the customizer change
 * the builder. Finally it adds the host-switching interceptor if the flag is set. The shared
 * ServerSwitcher also takes runtime flag changes.
 */
package network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppHolder;
import app.util2.IoUtils;
import app.util2.Logger;
import app.util2.ReflectHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile OkHttpHelper instance;
    private final OkHttpClient client;
    private final ServerSwitcher serverSwitcher = new ServerSwitcher();

    public static OkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }

    private OkHttpHelper() {
        ClientBuilderCustomizer builderCustomizer = null;
        boolean autoSwitch = false;
        // Any failure here, such as a class that is not a ClientBuilderCustomizer, is logged, and
        // the client is built with defaults only.
        try {
            Context context = AppHolder.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                autoSwitch = metaData.getBoolean("prisario_okhttp_auto_switch_server", false);
                String className = metaData.getString("prisario_okhttp_client_factory", null);
                if (Logger.debug)
                    Log.i("OkHttpHelper", "OkHttpHelper autoSwitchServer:" + autoSwitch
                            + " clientFactoryClass:" + className);
                builderCustomizer = (ClientBuilderCustomizer) ReflectHelper.newInstance2(className);
            }
        } catch (Exception e) {
            Logger.e("OkHttpHelper", e);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new NetworkLogInterceptor());

        // The customizer runs after the defaults, so it can override the timeouts. It also runs
        // before the switch interceptor is added, so application interceptors it adds run ahead of
        // that interceptor.
        if (builderCustomizer != null) {
            builderCustomizer.configureBuilder(builder);
        }

        if (autoSwitch) {
            builder.addInterceptor(new AutoSwitchInterceptor(serverSwitcher));
        }

        client = builder.build();
    }

    @NonNull
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Returns the body text only for a 2xx response that has a body. Other codes, a missing body
     * or any exception give null, and the response is closed in every case.
     */
    @Nullable
    public String fetchString(@NonNull String url) {
        Response response = null;
        try {
            Request request = new Request.Builder().get().url(url).build();
            response = client.newCall(request).execute();
            if (HttpStatusUtil.isSuccessCode(response.code())) {
                ResponseBody body = response.body();
                if (body != null) {
                    return body.string();
                }
            }
        } catch (Exception e) {
            Logger.e("OkHttpHelper", e);
        } finally {
            IoUtils.closeQuietly(response);
        }
        return null;
    }

    /**
     * Unlike fetchString, the caller owns the returned response and must close it, and I/O errors
     * propagate.
     */
    @NonNull
    public Response executeRequest(@NonNull String url) throws IOException {
        Request request = new Request.Builder().get().url(url).build();
        return client.newCall(request).execute();
    }

    /**
     * Has an effect only if the switch interceptor was installed from the manifest flag.
     */
    public void setAutoSwitchServer(boolean autoSwitchServer) {
        serverSwitcher.setAutoSwitch(autoSwitchServer);
    }

}
