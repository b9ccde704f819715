/*
 * Declares an empty final class with no members or behavior.
 */
package app.export;

public final class SaveConstants {
}
