/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package app.config5;

public interface ConfigurationMarker { }
