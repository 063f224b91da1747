// Stand-in for Paper's org.bukkit.command.PluginCommand: a plugin.yml command run by its executor.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(Plugin owner, String usage) {
        this.owner = owner;
        this.usage = usage;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * A command without an executor, or whose executor returns false, answers its usage.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled = executor != null && executor.onCommand(sender, this, label, args);
        if (!handled && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return handled;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Without a TabExecutor this offers nothing; Paper offers online player names.
        return executor instanceof TabExecutor completer ? completer.onTabComplete(sender, this, alias, args) : List.of();
    }
}
