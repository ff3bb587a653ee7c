// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	/**
	 * There are far fewer constants here than in Bukkit's Material.
	 */
	APPLE, ARROW, BOW, FISHING_ROD, GOLDEN_APPLE, IRON_BOOTS, IRON_CHESTPLATE, IRON_HELMET, IRON_LEGGINGS, IRON_SWORD, SANDSTONE
}
