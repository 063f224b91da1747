/*
 * Base for the plugin's services: start/stop lifecycle hooks plus shortcuts to the server and
 * logger of the shared plugin instance.
 */
package com.talsalin.batteryManagement.services;

import com.talsalin.batteryManagement.Main;

import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class Service {
    protected final Server getServer() {
        return Main.getInstance().getServer();
    }

    protected final Logger getLogger() {
        return Main.getInstance().getLogger();
    }

    public abstract void start();

    public abstract void stop();
}
