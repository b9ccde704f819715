/*
 * Default TintProvider: it offers no fallback handler, so only custom handlers see tags, and it
 * returns the one DefaultTintConfig it holds.
 */
package app.theme;

class DefaultTintProvider implements TintProvider {
    private final TintConfig config=new DefaultTintConfig();

    @Override
    public TagHandler getFallbackHandler() {
        return null;
    }

    @Override
    public TintConfig getConfig() {
        return config;
    }
}
