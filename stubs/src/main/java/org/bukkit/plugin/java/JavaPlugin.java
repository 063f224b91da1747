// Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin: a plug-in loaded from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private FileConfiguration config;

    /**
     * Creates the plug-in that the loader's plugin.yml names and registers its commands.
     */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        plugin.classLoader = loader;
        @SuppressWarnings("unchecked")
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
        commands.forEach((command, properties) -> server.getCommandMap().getKnownCommands()
                .put(command, new PluginCommand(plugin, properties.get("usage"))));
        return plugin;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return Bukkit.getPluginManager().getPlugins().stream().filter(clazz::isInstance).map(clazz::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(clazz + " is not an enabled plug-in"));
    }

    /**
     * Writes the config.yml that the plug-in ships to its data folder, unless one is there.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            try {
                // Only the file is read, with no defaults from the bundled config.yml, so a
                // missing key gives null, 0 or false here, where Paper falls back to the bundled
                // value.
                config.load(new File(dataFolder, "config.yml"));
            } catch (IOException exception) {
                getLogger().log(Level.SEVERE, "Cannot load config.yml", exception);
            }
        }
        return config;
    }

    public PluginCommand getCommand(String name) {
        return server.getCommandMap().getKnownCommands().get(name) instanceof PluginCommand command
                && command.getPlugin() == this ? command : null;
    }

    @Override
    public String getName() {
        return name;
    }

    public Logger getLogger() {
        // A plain logger by name that adds no prefix, unlike Paper's plug-in logger, which puts
        // the plug-in name in brackets before each message.
        return Logger.getLogger(name);
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
