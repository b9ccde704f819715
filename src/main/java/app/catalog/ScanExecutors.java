package app.catalog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the photo scans one after the other on their own thread, so a new scan never overlaps the
 * one still running.
 */
public class ScanExecutors implements Executor {

    /**
     * Created eagerly. The constructor is private, so this is the only instance.
     */
    private static final ScanExecutors INSTANCE = new ScanExecutors();

    /**
     * One thread for the whole process that is never shut down. Tasks run in the order they are
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ScanExecutors() {
    }

    public static ScanExecutors getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
