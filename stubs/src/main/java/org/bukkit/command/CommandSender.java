// Stand-in for the Bukkit server API.
package org.bukkit.command;

/**
 * Bukkit's CommandSender declares many more methods.
 */
public interface CommandSender {
	void sendMessage(String message);

	String getName();
}
