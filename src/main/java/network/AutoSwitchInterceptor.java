/*
 * Sends a request to one of two alternate hosts and falls back to the other if the first attempt
 * fails. ServerSwitcher supplies the requests in the order to try them. When there are exactly
 * two, the first is tried and the second is the fallback; otherwise the single request is sent
 * unchanged.
 */
package network;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.IoUtils;
import app.util2.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AutoSwitchInterceptor implements Interceptor {

    private final ServerSwitcher serverSwitcher;
    public AutoSwitchInterceptor(ServerSwitcher serverSwitcher) {
        this.serverSwitcher = serverSwitcher;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        List<Request> autoSwitchServerList = serverSwitcher.buildServerList(chain);
        if (Logger.debug) {
            for (int i = 0; i < autoSwitchServerList.size(); i++) {
                Log.i("OkHttpHelper", "autoSwitchServerList " + i +":" + autoSwitchServerList.get(i));
            }
        }
        // A single entry means the URL matched neither host or the switch flag is on, so no
        // fallback is tried.
        if (autoSwitchServerList.size() != 2) {
            return chain.proceed(autoSwitchServerList.get(0));
        }

        // A non-2xx first response is closed before retrying. Exceptions from the first attempt
        // are logged and swallowed, while those from the second propagate. Calling proceed twice
        // is allowed only in an application interceptor.
        try {
            Response response = chain.proceed(autoSwitchServerList.get(0));
            if (HttpStatusUtil.isSuccessCode(response.code())) {
                return response;
            } else {
                IoUtils.closeQuietly(response);
            }
        } catch (Exception e) {
            Logger.e("OkHttpHelper", e);
        }

        return chain.proceed(autoSwitchServerList.get(1));
    }

}
