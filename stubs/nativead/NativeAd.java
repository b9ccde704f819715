// Stand-in for the ad SDK's native ad cache (nativead, not on any registry): holds no loaded ad.
package nativead;

public class NativeAd {
    private static final NativeAd INSTANCE = new NativeAd();
    private Object cached;

    public static NativeAd getInstance() {
        return INSTANCE;
    }

    public void release() {
        cached = null;
    }

    public void clear() {
        cached = null;
    }
}
