// Stand-in for Paper's org.bukkit.event.player.PlayerQuitEvent: fired when a player quits.
package org.bukkit.event.player;

public class PlayerQuitEvent {
}
