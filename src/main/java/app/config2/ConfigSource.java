/*
 * Loads one kind of config from assets, storage or online, and commits a downloaded temp file into
 * place.
 */
package app.config2;

import app.util2.TextStateHolder;

public interface ConfigSource<E> {

    E loadFromAssets();

    E loadFromOnline(TextStateHolder signal, boolean fromTemp);

    E loadFromSdcard();

    boolean commit();

}
