/*
 * Subclass of t5.BaseCountEffect whose only change is reporting type 5.
 */
package app.effect2;

public final class FiveTypeFilter extends t5.BaseCountEffect {

    @Override
    public int getType() {
        return 5;
    }
}
