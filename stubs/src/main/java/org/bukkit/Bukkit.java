// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.ConsoleServer;

public final class Bukkit {
	private static ConsoleServer server;

	public static void setServer(ConsoleServer server) {
		Bukkit.server = server;
	}

	public static ConsoleServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static CommandSender getConsoleSender() {
		return new CommandSender() {
			@Override
			public void sendMessage(String message) {
				System.out.println(message);
			}

			@Override
			public String getName() {
				return "CONSOLE";
			}
		};
	}

	/**
	 * Only an exact name matches here, in any case; Bukkit also matches the start of a name.
	 */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
