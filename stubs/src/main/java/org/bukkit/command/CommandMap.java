// Stand-in for Paper's org.bukkit.command.CommandMap: the server's commands by name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * The live map: removing an entry unregisters the command.
     */
    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    /**
     * Runs a command line; false when no such command is known.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Labels match case-sensitively here; Paper lowercases them first.
        Command command = knownCommands.get(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
