/*
 * Concrete TintConfig that keeps the base behaviour unchanged: enabled, with tint 0xDE000000.
 */
package app.theme;

class DefaultTintConfig extends AbstractTintConfig {
}
