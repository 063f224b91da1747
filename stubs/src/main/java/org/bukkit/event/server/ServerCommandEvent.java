// Stand-in for Paper's org.bukkit.event.server.ServerCommandEvent: fired for each console command.
package org.bukkit.event.server;

public class ServerCommandEvent {
}
