/*
 * Holds one push message as three mutable strings, title, description and action, each null until
 * set; PushConfig keeps a list of these.
 */
package app.push;

public class PushItem {

    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    private String description;
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    private String action;
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes, so an unset field prints as 'null'.
        return "PushItem{" +
                "mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mAction='" + action + '\'' +
                '}';
    }
}
