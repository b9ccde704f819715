package checkable;

/**
 * A radio group that its children ask to check them.
 */
public interface RadioGroupParent {
    /**
     * id is the view id of the child that is asking to be checked.
     */
    void check(int id);
}
