package app.dialog2;

/**
 * Holds only an execute method that throws.
 */
public class PlaceholderHandler {

	// Always fails with a NullPointerException.
	public void execute() {
		throw null;
	}
	
	
}
