/*
 * Lazily builds and caches an ad view: subclasses supply inflateView, and getView runs it only on
 * the first call.
 */
package ads.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 负责广告view的inflate
 */
public abstract class AbstractAdView {

    protected View view;

    protected Context context;

    public AbstractAdView(Context context) {
        this.context = context;
    }

    public View getView(boolean vipOrNoInternetNetwork) {
        // The flag reaches inflateView only on the first call; later calls return the cached view
        // unchanged.
        if (view == null) {
            view = inflateView(LayoutInflater.from(context), vipOrNoInternetNetwork);
        }
        return view;
    }

    protected abstract View inflateView(LayoutInflater inflater, boolean vipOrNoInternetNetwork);
}
