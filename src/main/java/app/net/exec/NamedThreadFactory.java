/*
 * Creates threads named from a fixed prefix plus a counter kept per factory, so the first two
 * threads become prefix-0 and prefix-1.
 */
package app.net.exec;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private String namePrefix;
    private int threadCount;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix + "-" + threadCount++);
    }
}
