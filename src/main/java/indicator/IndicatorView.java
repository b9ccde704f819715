package indicator;

/**
 * A page indicator.
 */
public interface IndicatorView {
    void setCount(int count);

    void setCurrentPosition(int currentPosition);
}
