/*
 * Carries the outcome of one config load: the data on success, an error on failure, a state flag,
 * a source code and a limited flag.
 */
package app.config2;

import com.prisario.config.ConfigException;

public class ConfigResult<E> {

    private ConfigException error;
    private E data;
    private int state; // 1成功 0失败
    /**
     * ConfigTask writes 0 for assets, 1 for storage and 2 for online.
     */
    private int source; //DataSource SOURCE_ASSETS SOURCE_SDCARD SOURCE_NET
    private boolean limited; // 是否被限制

    public ConfigException getError() {
        return error;
    }

    public E getData() {
        return data;
    }

    public int getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public void setError(ConfigException error) {
        this.error = error;
    }

    public void setData(E data) {
        this.data = data;
    }

    public void setSource(int newSource) {
        this.source = newSource;
    }

    public void setLimited(boolean limit) {
        this.limited = limit;
    }

    public void setState(int newState) {
        this.state = newState;
    }
}
