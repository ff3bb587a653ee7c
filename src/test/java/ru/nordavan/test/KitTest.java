/*
 * Checks through the console server that the plug-in described by the test class path's plugin.yml
 * gives a joining or respawning player a fixed kit exactly ten ticks later. Each test loads the
 * plug-in before it sends any console lines.
 */
package ru.nordavan.test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class KitTest {
	/**
	 * JUnit builds a fresh instance for each test, so each test gets its own server, and static
	 * Bukkit calls then reach that server.
	 */
	private final ConsoleServer server = new ConsoleServer();

	@Test
	void joinHandsOutTheKitTenTicksLater() throws Exception {
		server.load(getClass().getClassLoader());
		server.handle("join Steve");
		assertKitTenTicksLater("Steve");
	}

	@Test
	void respawnHandsOutTheKitTenTicksLater() throws Exception {
		server.load(getClass().getClassLoader());
		server.handle("join Alex");
		// Lets the join kit land at tick 10 first, so the check sees only the respawn kit.
		server.handle("wait 10");
		server.handle("respawn Alex");
		assertKitTenTicksLater("Alex");
	}

	@Test
	void kitCommandRunsFromTheConsole() throws Exception {
		server.load(getClass().getClassLoader());
		server.handle("/kit give Steve");
	}

	private void assertKitTenTicksLater(String name) {
		PlayerInventory inventory = server.getPlayer(name).getInventory();
		// The three apples in slot 6 must turn into "-", so the kit has to empty the slots it does
		// not fill.
		inventory.setItem(6, new ItemStack(Material.APPLE, 3));
		ItemStack[] contents = inventory.getContents();
		ItemStack[] armour = inventory.getArmorContents();
		server.handle("wait 9");
		assertArrayEquals(contents, inventory.getContents());
		assertArrayEquals(armour, inventory.getArmorContents());
		server.handle("wait 1");
		assertEquals("IRON_SWORD x1, BOW x1, FISHING_ROD x1, SANDSTONE x64, GOLDEN_APPLE x16, APPLE x16, -, -, ARROW x32"
				+ ", -".repeat(27), describe(inventory.getContents()));
		assertEquals("IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1",
				describe(inventory.getArmorContents()));
	}

	private static String describe(ItemStack[] items) {
		return Arrays.stream(items).map(item -> item == null ? "-" : item.getType() + " x" + item.getAmount())
				.collect(Collectors.joining(", "));
	}
}
