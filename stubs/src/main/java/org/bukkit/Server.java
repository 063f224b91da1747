// Stand-in for the Paper server, not the real one: the Server members that the plug-in calls, and the
// host's own part: loading plug-ins, the console, sync tasks on the main thread, players and shutdown.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("");
    private final CommandMap commandMap = new CommandMap();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final CommandSender console = logger::info;
    private volatile boolean running = true;

    public Server(File folder) {
        pluginsFolder = new File(folder, "plugins");
        Bukkit.setServer(this);
    }

    /**
     * Runs the server in the current folder with every jar in plugins/, reading commands from standard input.
     */
    public static void main(String[] args) throws Exception {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String prefix = record.getLoggerName().isEmpty() ? "" : "[" + record.getLoggerName() + "] ";
                System.out.println("[" + record.getLevel() + "] " + prefix + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        Server server = new Server(new File("."));
        File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        }

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        root.info("Done! Type \"stop\" to shut down.");
        while (server.running) {
            for (String line; server.running && (line = lines.poll()) != null; ) {
                server.dispatch(line);
            }
            server.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }

    /**
     * Loads the plug-in that the loader's plugin.yml names, with data folder plugins/&lt;name&gt;/, and enables it.
     */
    public void load(ClassLoader loader) throws Exception {
        pluginManager.enablePlugin(JavaPlugin.load(this, loader, pluginsFolder));
    }

    /**
     * Runs one console line: fires ServerCommandEvent, then runs the command.
     */
    public void dispatch(String line) {
        // The event here carries no sender or command and cannot cancel the line, unlike Paper's
        // ServerCommandEvent, which holds both and can be cancelled.
        pluginManager.callEvent(new ServerCommandEvent());
        if (line.equals("stop")) {
            shutdown();
        } else if (!commandMap.dispatch(console, line)) {
            logger.info("Unknown command. Type \"stop\" to shut down.");
        }
    }

    /**
     * One tick of the main thread: runs the sync tasks that are due.
     */
    public void tick() {
        if (running) {
            scheduler.tick();
        }
    }

    public Player join(String name) {
        Player player = new Player(name);
        players.add(player);
        logger.info(name + " joined the game");
        return player;
    }

    public void quit(Player player) {
        players.remove(player);
        pluginManager.callEvent(new PlayerQuitEvent());
        logger.info(player.getName() + " left the game");
    }

    public boolean isStopping() {
        return !running;
    }

    public void shutdown() {
        if (running) {
            running = false;
            logger.info("Stopping server");
            pluginManager.disablePlugins();
        }
    }

    public void broadcast(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        // Sends plain text without the component's styling and returns nothing, where Paper keeps
        // the formatting and returns the number of recipients.
        console.sendMessage(text);
        players.forEach(player -> player.sendMessage(text));
    }

    public List<Player> getOnlinePlayers() {
        // Returns the live, modifiable list, where Paper returns a view that cannot be changed
        // through it.
        return players;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }
}
