/*
 * Holds one String given to the constructor and returned by getText.
 */
package app.model;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
