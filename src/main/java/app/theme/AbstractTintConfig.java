/*
 * Base TintConfig that reports enabled unless a subclass overrides it, and takes its tint colour
 * from that flag through TintColors.
 */
package app.theme;

public abstract class AbstractTintConfig implements TintConfig {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getTintColor() {
        return TintColors.colorFor(isEnabled());
    }

}
