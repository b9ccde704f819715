/*
 * Subclass that inherits every MoveActionTheme behaviour without changing any of it.
 */
package app.transition.move;

public class DefaultMoveActionTheme extends MoveActionTheme {

}
