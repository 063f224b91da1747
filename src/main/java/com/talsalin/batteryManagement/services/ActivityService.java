package com.talsalin.batteryManagement.services;

import com.talsalin.batteryManagement.Main;
import com.talsalin.batteryManagement.util.Config;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * Shuts the server down after no player has been online and there has been no activity for longer
 * than the configured maximum.
 */
public final class ActivityService extends Service implements Runnable {

    private int serviceId;
    /**
     * Starts at construction time, so the countdown begins at plugin enable and not at the first
     * event.
     */
    private Instant lastActivity = Instant.now();

    public ActivityService() {
        // Listen for player quit and server command events
        Bukkit.getPluginManager().registerEvents(new Listener() {

            // A player leaving counts as activity, so the countdown restarts from the last
            // departure.
            @EventHandler
            public void onPlayerLeave(PlayerQuitEvent event) {
                lastActivity = Instant.now();
            }

            @EventHandler
            public void onServerCommand(ServerCommandEvent event) {
                lastActivity = Instant.now();
            }
        }, Main.getInstance());
    }

    @Override
    public void start() {
        // Schedule inactivity check
        serviceId = getServer().getScheduler()
                .scheduleSyncRepeatingTask(Main.getInstance(),
                        this,
                        0L,
                        Config.inactivityCheckInterval().toSeconds() * 20L);

        // A result of -1 means scheduling failed. The info file cleanup below still runs.
        if (serviceId == -1) {
            // Scheduling task failed, log error
            getLogger().severe("Failed to start player activity service: scheduling a background service failed!");
        }

        // Delete shutdown info file if it exists
        if (Config.infoFile().exists()) {
            // A leftover file from an earlier inactivity shutdown is removed at start, so the file
            // only marks a shutdown from the current run.
            getLogger().warning("Shutdown information file at " + Config.infoFile().getAbsolutePath() + " already exists, deleting..");
            // Delete shutdown info file
            if (!Config.infoFile().delete()) {
                getLogger().warning("Failed to delete shutdown info file.");
            }
        }
    }

    /**
     * If start was never called, serviceId is 0 and this call cancels task 0.
     */
    @Override
    public void stop() {
        getServer().getScheduler().cancelTask(serviceId);
    }

    @Override
    public void run() {
        // The check runs on the main thread, at an interval in ticks (20 per second). For example,
        // 5m gives 300 s, which is 6000 ticks.
        Duration duration = Duration.between(lastActivity, Instant.now());
        // Both conditions are required. The duration must be strictly longer than the maximum, and
        // the server must be empty.
        if (getServer().getOnlinePlayers().isEmpty() && duration.compareTo(Config.maxInactivityDuration()) > 0) {
            getLogger().info("No player activity for " + formatDuration(duration) + ". Shutting server down.");
            // Create shutdown information file
            createShutdownFile();
            // Shutdown server
            getServer().shutdown();
        }
    }

    /**
     * Used in run method to format a duration out of the last activity
     *
     * @param d The duration
     * @return A formatted String
     */
    private static String formatDuration(Duration d) {
        // Cuts "PT" off an ISO duration and puts spaces between the units. For example,
        // "PT1H2M3.5S" becomes "1h 2m 3.5s".
        return d.toString()
                .substring(2)
                .replaceAll("(\\d[HMS])(?!$)", "$1 ")
                .toLowerCase();
    }

    /**
     * Create file signalizing the server shutdown
     */
    private void createShutdownFile() {
        // The file is created before shutdown, so its presence tells other processes that the stop
        // was caused by inactivity.
        try {
            // Get parent (folder) of shutdown information file
            File parent = Config.infoFile().getCanonicalFile().getParentFile();

            // A null parent only happens when the canonical path is a filesystem root.
            if (parent == null) {
                getLogger().warning("Info file '" + Config.infoFile().getCanonicalPath() + "' is in root directory. Please move it to a subdirectory.");
            } else if (!parent.exists() && !parent.mkdirs()) {
                // Directory doesn't exist and couldn't be created; file will also not be able to be created
                getLogger().warning("Failed to create parent directories for shutdown file (" + parent.getCanonicalPath() + ").");
            } else {
                // Directory exists, create file
                //noinspection ResultOfMethodCallIgnored
                Config.infoFile().createNewFile();
            }
        } catch (IOException ioEx) {
            getLogger().log(Level.WARNING, "Failed to create shutdown info file.", ioEx);
        }
    }
}
