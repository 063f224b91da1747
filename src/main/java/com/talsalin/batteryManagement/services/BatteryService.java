/*
 * Checks the battery on its own background thread and broadcasts a warning to the server when the
 * battery is low and not charging, or nearly full and still charging. start creates the executor,
 * schedules the first check at once and then one per configured interval, and binds the battery
 * command to its executor. stop shuts down that executor, so it must run after start. Read
 * failures are logged, and the next check still runs.
 */
package com.talsalin.batteryManagement.services;

import com.talsalin.batteryManagement.Main;
import com.talsalin.batteryManagement.util.Config;
import com.talsalin.batteryManagement.util.battery.BatteryInfo;
import com.talsalin.batteryManagement.util.command.BatteryCommandExecutor;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.PluginCommand;

public final class BatteryService extends Service implements Runnable {
    private ScheduledExecutorService executorService;

    public BatteryService() {
    }

    @Override
    public void start() {
        executorService = Executors.newSingleThreadScheduledExecutor();
        // The period is the configured interval in whole seconds, so "90s" gives a check every 90
        // seconds, starting with no delay.
        executorService.scheduleAtFixedRate(this, 0L, Config.batteryCheckInterval().toSeconds(), TimeUnit.SECONDS);

        registerBatteryCommand();
    }

    private void registerBatteryCommand() {
        // Bukkit returns null here when the plugin declares no command called "battery", so
        // failing fast avoids a command that has no handler.
        PluginCommand registeredCommand = Main.getInstance().getCommand("battery");

        if (registeredCommand == null) {
            throw new IllegalStateException("Failed to get registered battery command");
        }

        registeredCommand.setExecutor(new BatteryCommandExecutor());
    }

    @Override
    public void stop() {
        // Interrupts a check that is running and cancels every later one; executorService is only
        // set by start.
        executorService.shutdownNow();
    }

    @Override
    public void run() {
        try {
            BatteryInfo info = new BatteryInfo();

            // The two branches exclude each other. With low 20 and high 90: 20% while discharging
            // gives the low warning, 95% while charging gives the full warning, and 15% while
            // charging gives no message.
            if (info.percentage() <= Config.batteryWarningLow() && !info.isCharging()) {
                broadcast("Battery is low, please charge. (" + info.percentage() + "%)");
            } else if (info.percentage() >= Config.batteryWarningHigh() && info.isCharging()) {
                broadcast("Battery is (almost) full, please disconnect charger. (" + info.percentage() + "%)");
            }
        } catch (IOException | RuntimeException ioEx) {
            // RuntimeException is caught as well, for example a NumberFormatException from parsing
            // command output. An uncaught exception would stop the fixed-rate task for good.
            getLogger().log(Level.SEVERE, "Failed to obtain battery information", ioEx);
        }
    }

    /**
     * Prefixes the message with a gold tag and shows the text in red and underlined.
     */
    private void broadcast(final String message) {
        getServer().broadcast(
                Component.text()
                        .append(Component.text("[BatteryManagement] ")
                                .color(NamedTextColor.GOLD))
                        .append(Component.text(message)
                                .color(NamedTextColor.RED)
                                .decoration(TextDecoration.UNDERLINED, true)
                        )
                        .build()
        );
    }
}
