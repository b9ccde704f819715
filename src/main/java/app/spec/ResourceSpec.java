/*
 * Holds a resource's size, label and type code, set once in the constructor; label has no getter.
 */
package app.spec;

public class ResourceSpec {
    private int height;
    private String label;
    private int width;
    private int typeCode;

    /**
     * The arguments run height, label, width, type code, so height comes first.
     */
    public ResourceSpec(int height, String label, int width, int typeCode) {
        this.height = height;
        this.label = label;
        this.width = width;
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return this.typeCode;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
