/*
 * Holds one loaded config's raw text; there is no setter.
 */
package config.resource;

public class ConfigText {

    private String content;

    public ConfigText(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
