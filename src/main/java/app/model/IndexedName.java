/*
 * Immutable pair of an integer index and a name, both set once in the constructor and exposed
 * through getters.
 */
package app.model;

public class IndexedName {

    private int index;
    private String name;


    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
