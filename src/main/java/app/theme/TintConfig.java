/*
 * Says whether tinting is enabled and which colour to use; handlers receive it with each tagged
 * view.
 */
package app.theme;

public interface TintConfig {
    boolean isEnabled();

    int getTintColor();
}
