/*
 * Maps one download URL to the local path for its file.
 */
package download.task;

public interface NameResolver {
	String resolve(String client);
}
