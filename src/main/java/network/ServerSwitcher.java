/*
 * Turns one request into an ordered list of requests aimed at the two known hosts, which
 * AutoSwitchInterceptor tries in turn. A region check, made once at construction, decides which
 * host comes first. A mutable flag trims the list to one entry and shows a throttled toast.
 */
package network;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class ServerSwitcher {

    /**
     * Computed once, so a region change is seen only by a new instance.
     */
    private final boolean isNonEuRegion;
    private boolean autoSwitch;
    private long lastLogTime;

    public ServerSwitcher() {
        isNonEuRegion = RegionFilter.isNonEuCountry(AppHolder.getInstance().getContext());
    }

    /**
     * Shows at most one toast per 300 ms of elapsed realtime.
     */
    private void logSwitch(String url) {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastLogTime > 300) {
            lastLogTime = curTime;
            ToastUtils.showLong(AppHolder.getInstance().getContext(), url);
        }
    }

    // Requests to try in order; without the flag the other host is kept as a fallback.
    @NonNull
    public List<Request> buildServerList(@NonNull Interceptor.Chain chain) {
        Request request = chain.request();
        HttpUrl url = request.url();
        String oldUrlStr = url.toString();
        Request oldRequest = request;
        // After these branches, oldRequest always targets server-a.example and newRequest
        // server-b.example, whichever host the URL held.
        Request newRequest;
        if (oldUrlStr.contains("server-a.example")) {
            newRequest = request.newBuilder()
                    .url(HttpUrl.get(oldUrlStr.replace("server-a.example",
                            "server-b.example"))).build();
        } else if (oldUrlStr.contains("server-b.example")) {
            newRequest = oldRequest;
            oldRequest = request.newBuilder()
                    .url(HttpUrl.get(oldUrlStr.replace("server-b.example",
                            "server-a.example"))).build();
        } else {
            // A URL naming neither host passes through as one unchanged request.
            return CollectionUtils.singletonList(request);
        }

        List<Request> requests = new ArrayList<>(2);
        if (isNonEuRegion) {
            requests.add(newRequest);
            if (autoSwitch) {
                logSwitch("华为云:" + newRequest.url());
            } else {
                requests.add(oldRequest);
            }
        } else {
            requests.add(oldRequest);
            if (autoSwitch) {
                logSwitch("阿里云:" + oldRequest.url());
            } else {
                requests.add(newRequest);
            }
        }
        return requests;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }
}
