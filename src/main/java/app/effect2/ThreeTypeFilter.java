/*
 * Subclass of t5.BaseCountEffect whose only change is reporting type 3.
 */
package app.effect2;

public final class ThreeTypeFilter extends t5.BaseCountEffect {

    @Override
    public int getType() {
        return 3;
    }
}
