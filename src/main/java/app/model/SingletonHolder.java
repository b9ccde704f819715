/*
 * Instances come only from create(), which returns a new object on each call.
 */
package app.model;

public class SingletonHolder {

    private SingletonHolder() {}

    public static SingletonHolder create() {
        return new SingletonHolder();
    }
}
