/*
 * Handles a battery command and its tab completion: each call reads fresh values through a new
 * BatteryInfo, formats a message for the requested argument and sends it to the caller with a
 * plugin prefix. Unsupported arguments return false so the server shows usage.
 */
package com.talsalin.batteryManagement.util.command;

import com.talsalin.batteryManagement.util.battery.BatteryInfo;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.jetbrains.annotations.NotNull;

public class BatteryCommandExecutor implements CommandExecutor, TabExecutor {

    /**
     * Shared by argument validation and tab completion.
     */
    private static final List<String> VALID_ARGS = List.of("percentage", "status");

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Matching here is case-sensitive, so only the exact lower-case words pass.
        if ((args.length > 1) || (args.length == 1 && !VALID_ARGS.contains(args[0]))) {
            return false;
        }

        try {
            // The try covers both constructing BatteryInfo and reading its values while
            // formatting.
            sender.sendMessage("[BatteryManagement] " + getBatteryMessage(new BatteryInfo(), args));
        } catch (IOException | RuntimeException e) {
            sender.sendMessage("[BatteryManagement] Failed to obtain battery information");
            // A null message logs only the exception and its stack trace.
            Bukkit.getLogger().log(Level.SEVERE, null, e);
        }
        // Read failures (no or unreadable output included) are reported to the sender and logged,
        // but still count as handled so usage is not shown.
        return true;
    }

    private String getBatteryMessage(BatteryInfo info, String[] args) {
        // No argument reports both values, e.g. "Battery percentage is 80% and status is …"; with
        // one argument it is already validated, so anything but percentage means status.
        return args.length == 0
                ? "Battery percentage is %d%% and status is %s".formatted(info.percentage(), info.status())
                : args[0].equals("percentage")
                ? "Battery percentage is %d%%".formatted(info.percentage())
                : "Battery status is " + info.status();
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The typed prefix is lower-cased, so "P" suggests percentage; later arguments get no
        // suggestions.
        return args.length == 1 ? VALID_ARGS.stream().filter(arg -> arg.startsWith(args[0].toLowerCase())).toList() : List.of();
    }

}
