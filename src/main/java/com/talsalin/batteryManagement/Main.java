package com.talsalin.batteryManagement;

import com.talsalin.batteryManagement.services.ActivityService;
import com.talsalin.batteryManagement.services.BatteryService;
import com.talsalin.batteryManagement.services.Service;
import com.talsalin.batteryManagement.util.Config;
import com.talsalin.batteryManagement.util.battery.BatteryInfo;

import java.io.IOException;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Each service is created only when enabled in config, and a null field means
 * that service is off.
 */
public final class Main extends JavaPlugin {
    private static Main instance;

    private Service batteryService;
    private Service activityService;

    public static Main getInstance() { // get JavaPlugin
        // Caches the plugin instance on first use, so services can reach the plugin without it
        // being passed to them.
        return instance != null ? instance : (instance = JavaPlugin.getPlugin(Main.class));
    }

    @Override
    public void onEnable() {
        // The defaults must be written before Config.load reads them, so that keys missing on
        // first run still get values.
        saveDefaultConfig();
        Config.load(getConfig());
        getLogger().info("Loaded Config " + Config.format());

        // Create services if not disabled in config
        initializeServices();
    }

    private void initializeServices() {
        // Create battery service if battery config is enabled
        batteryService = Config.batteryServiceEnabled() ? new BatteryService() : null;
        // Create inactivity service if inactivity config is enabled
        activityService = Config.inactivityServiceEnabled() ? new ActivityService() : null;

        // If battery service is enabled, check if a battery is installed
        if (Config.batteryServiceEnabled() && !hasBattery()) {
            // Runs when the battery service is enabled but the probe reading fails.
            getLogger().warning("No battery installed on system, disabling battery service. (You can also just disable it in the config.)");
            // Disable battery service (because no battery is installed) and unregister this plugin's commands
            batteryService = null;
            // Removes every command owned by this plugin from the server command map, so that the
            // battery command is not left registered with no executor.
            getServer().getCommandMap().getKnownCommands().entrySet().removeIf(knownCommand -> {
                Command command = knownCommand.getValue();
                return command instanceof PluginCommand plCmd && plCmd.getPlugin() instanceof Main;
            });
        }

        // Start services
        callIfNotNull(batteryService, Service::start);
        // The battery service starts first. Its start registers the battery command executor,
        // which needs the plugin command still present in the map.
        callIfNotNull(activityService, Service::start);
    }

    /**
     * Probes for a battery by building one reading. Any parse or command failure counts as having
     * no battery.
     */
    private boolean hasBattery() {
        try {
            // BatteryInfo constructor throws if the battery information can't be read
            new BatteryInfo();
            return true;
        } catch (IOException | RuntimeException exception) {
            return false;
        }
    }

    /**
     * A service that was disabled or removed has a null field, and it is skipped here.
     */
    @Override
    public void onDisable() {
        // Stop services
        callIfNotNull(batteryService, Service::stop);
        callIfNotNull(activityService, Service::stop);
    }

    /**
     * Lets the caller act on an optional service without a null check at each call site.
     */
    private void callIfNotNull(Service service, Consumer<Service> action) {
        if (service != null) {
            action.accept(service);
        }
    }
}
