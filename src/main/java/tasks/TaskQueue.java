/*
 * Holds keyed Runnable tasks in insertion order and runs them first-in, first-out when runAll is
 * called. Adding a task with removeSameTask first drops every queued task whose key equals the new
 * task's key, so the queue keeps only the newest task for that key. removeByTag performs the same
 * removal on its own.
 */
package tasks;

import androidx.annotation.NonNull;

import app.util2.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class TaskQueue {
    private final List<Task> tasks = new LinkedList<>();

    public void removeByTag(@NonNull String key) {
        CollectionUtils.removeIf(this.tasks, new CollectionUtils.Filter<Task>() {
            public boolean accept(Task t) {
                // Keys are compared with equals, so the match is exact and case-sensitive.
                return key.equals(t.getKey());
            }
        });
    }

    public void addTask(@NonNull Task task, boolean removeSameTask) {
        if (removeSameTask) {
            removeByTag(task.getKey());
        }
        this.tasks.add(task);
    }

    public void clear() {
        tasks.clear();
    }

    public void runAll() {
        while (!this.tasks.isEmpty()) {
            // Each task is removed before it runs. A task that enqueues more tasks has them run in
            // this same call, and a task that throws ends the loop with the remaining tasks still
            // queued.
            this.tasks.remove(0).run();
        }
    }

    public static abstract class Task implements Runnable {
        @NonNull
        private final String key;

        @NonNull
        public String getKey() {
            return this.key;
        }

        public Task(@NonNull String key) {
            this.key = key;
        }
    }
}
