/*
 * Declares an empty class; within app.model its simple name refers to this class rather than
 * java.lang.Void.
 */
package app.model;

public class Void {

}
