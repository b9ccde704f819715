/*
 * An empty deprecated interface; it declares no methods or constants.
 */
package app.legacy;

@Deprecated
public interface LegacyMarker {}
