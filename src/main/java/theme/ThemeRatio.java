package theme;

import com.prisario.mediasdk.module.entity.RatioType;

/**
 * The ratio a theme project starts with when none is saved for it. key is the RatioType key.
 */
public enum ThemeRatio {
    DEFAULT(RatioType._9_16);

    public final int key;
    public final RatioType ratioType;

    ThemeRatio(RatioType ratioType) {
        // key is copied from the RatioType when the constant is built.
        this.key = ratioType.key;
        this.ratioType = ratioType;
    }

    public int getKey() {
        return key;
    }
}
