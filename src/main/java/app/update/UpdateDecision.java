/*
 * Mutable holder for the proceed flag that checkUpdateWithCallback passes to ResultCallback.
 */
package app.update;

public class UpdateDecision {
    private boolean proceed;

    public boolean getProceed() {
        return proceed;
    }

    public void setProceed(boolean proceed) {
        this.proceed = proceed;
    }
}
