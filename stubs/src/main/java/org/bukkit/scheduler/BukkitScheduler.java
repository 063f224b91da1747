// Stand-in for Paper's org.bukkit.scheduler.BukkitScheduler: repeating sync tasks, run by the server's ticks.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long nextTick;

        private Task(Runnable runnable, long period, long nextTick) {
            this.runnable = runnable;
            this.period = period;
            this.nextTick = nextTick;
        }
    }

    /**
     * @return the task's id, by which it is cancelled
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored in this stub, unlike Bukkit, which throws
        // IllegalPluginAccessException for a disabled plugin.
        tasks.put(++lastId, new Task(task, Math.max(period, 1), currentTick + delay));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public List<Runnable> getPendingTasks() {
        return tasks.values().stream().map(task -> task.runnable).toList();
    }

    /**
     * Runs the tasks that are due in this tick; a task may cancel tasks or shut the server down.
     */
    public void tick() {
        currentTick++;
        for (int id : List.copyOf(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task != null && task.nextTick <= currentTick) {
                task.nextTick = currentTick + task.period;
                task.runnable.run();
            }
        }
    }
}
