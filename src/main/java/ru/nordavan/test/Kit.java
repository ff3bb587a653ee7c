/*
 * Gives players a fixed kit of named items and iron armor, either through a command or
 * automatically a short time after they join or respawn. Every command name, message and item name
 * is read from stringTable, which is filled once when the class loads by Base64-decoding literals
 * and then decrypting or XOR-decoding them. Every index, slot and stack size is read from
 * intTable. loadKit is the shared path: onCommand, onjoin and onrespawn all end in it, and it
 * fills each hotbar slot through setKit.
 */
package ru.nordavan.test;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Kit extends JavaPlugin implements Listener {

    /**
     * Holds the decoded texts, indexed through intTable; an entry stays null if its decoding
     * failed.
     */
    private static String[] stringTable;
    /**
     * Holds index, slot and count constants. Entries 15 and 21 hold the stack sizes 64 and 32, and
     * entries 16 to 22 do not equal their own index.
     */
    private static int[] intTable;

    static {
        // intTable must be built first, because initStringTable sizes its array from it and the
        // decoders read it.
        initIntTable();
        initStringTable();
    }
    private static boolean intsEqual(int i0, int i1) {
        return i0 == i1;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Handles only the command whose name matches stringTable[2], ignoring case. Any other
        // command returns false, so Bukkit treats it as not handled.
        if (isNonZero(cmd.getName().equalsIgnoreCase(stringTable[intTable[2]]) ? 1 : 0)) {
            // With no arguments, the sender gets stringTable[3].
            if (isZero(args.length)) {
                sender.sendMessage(stringTable[intTable[3]]);
            } else if (isAtLeast(args.length, intTable[1])) {
                // The first argument must match stringTable[4], ignoring case; otherwise the
                // sender gets stringTable[11].
                if (isNonZero(args[intTable[0]].equalsIgnoreCase(stringTable[intTable[4]]) ? 1 : 0)) {
                    // One argument from a player gives the kit to that player. One argument from a
                    // non-player, such as the console, or more than two arguments, falls through
                    // to stringTable[10].
                    if (intsEqual(args.length, intTable[1]) && sender instanceof Player) {
                        loadKit((Player) sender);
                        sender.sendMessage(stringTable[intTable[5]]);
                    } else if (intsEqual(args.length, intTable[2])) {
                        // With two arguments, the second one is the name of the target, looked up
                        // among online players.
                        Player p2 = Bukkit.getPlayer(args[intTable[1]]);
                        if (isNull(p2)) {
                            sender.sendMessage(stringTable[intTable[6]]);
                            // Returns true even when no target is found, so Bukkit does not print
                            // the command's usage text.
                            return 0 != intTable[1];
                        }
                        loadKit(p2);
                        // The target is told stringTable[7] plus the sender's name. The sender
                        // gets stringTable[8], then the target's name, then stringTable[9].
                        p2.sendMessage(new StringBuilder(stringTable[intTable[7]]).append(sender.getName()).toString());
                        sender.sendMessage(new StringBuilder(stringTable[intTable[8]]).append(p2.getName()).append(stringTable[intTable[9]]).toString());
                    } else {
                        sender.sendMessage(stringTable[intTable[10]]);
                    }
                } else {
                    sender.sendMessage(stringTable[intTable[11]]);
                }
            } else {
                sender.sendMessage(stringTable[intTable[12]]);
            }
            // Returns true for every branch once the command name has matched.
            return 0 != intTable[1];
        }
        return 0 != intTable[0];
    }
	public void onEnable() {
		// Registers the plugin as its own listener so that onjoin and onrespawn receive events.
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage(stringTable[intTable[0]]);
		Bukkit.getConsoleSender().sendMessage(stringTable[intTable[1]]);
	}
	
	/**
	 * Base64-decodes str, then XORs each character with the key character at the same position,
	 * taken modulo the key length. For example, with a 3-character key, character 4 uses keys[1].
	 */
	private static String decodeXor(String str, String key) {
		try {
			str = new String(Base64.getDecoder().decode(str.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		char[] keys = key.toCharArray();
		// intTable[0] is 0, so the first character uses keys[0].
		int ii = intTable[0];
		for (char ch: str.toCharArray()) {
			sb.append((char) (ch ^ keys[ii % keys.length]));
			ii++;
		}
		return sb.toString();
	}

	/**
	 * Uses the digest of key as the cipher key and decrypts the Base64 payload. intTable[2] is 2,
	 * the value of Cipher.DECRYPT_MODE. Any exception prints its stack trace and the method
	 * returns null.
	 */
	private static String decryptHashedKey(String str, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec((sha).digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode((str).getBytes(""))), "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@EventHandler
	public void onrespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		// Gives the kit 10 server ticks after the respawn event, not inside the handler. The
		// player reference is captured for the delayed task.
		new BukkitRunnable() {
			@Override
			public void run() {
				loadKit(player);
			}
		}.runTaskLater(this, 10L);
	}
		private static boolean isLessThan(int i0, int i1) {
			return i0 < i1;
		}
		public void loadKit(Player player) {
		  // Clears the storage slots and all four armor slots first, so the items set afterwards
		  // are the only ones left.
		  player.getInventory().clear();
		  player.getInventory().setHelmet(null);
		  player.getInventory().setChestplate(null);
		  player.getInventory().setLeggings(null);
		  player.getInventory().setBoots(null);
		  // Hotbar layout: sword in slot 0, bow 1, rod 2, sandstone 3 (64), golden apples 4 and
		  // apples 5 (16 each), arrows 8 (32). The last argument is the stack size.
		  setKit(player, intTable[0], stringTable[intTable[13]], Material.IRON_SWORD, intTable[1]);
		  setKit(player, intTable[3], stringTable[intTable[14]], Material.SANDSTONE, intTable[15]);
		  setKit(player, intTable[2], stringTable[intTable[16]], Material.FISHING_ROD, intTable[1]);
		  setKit(player, intTable[1], stringTable[intTable[17]], Material.BOW, intTable[1]);
		  setKit(player, intTable[4], stringTable[intTable[18]], Material.GOLDEN_APPLE, intTable[17]);
		  setKit(player, intTable[5], stringTable[intTable[19]], Material.APPLE, intTable[17]);
		  setKit(player, intTable[8], stringTable[intTable[20]], Material.ARROW, intTable[21]);
		  player.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		  player.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
		  player.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
		  player.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
		}


@EventHandler
public void	onjoin(PlayerJoinEvent e) {
	Player player = e.getPlayer();
	// Gives the same kit with the same 10-tick delay as on respawn.
	new BukkitRunnable() {
		@Override
		public void run() {
			loadKit(player);
		}
	}.runTaskLater(this, 10L);
}
	private static boolean isZero(int i0) {
		return i0 == 0;
	}
	private static boolean isAtLeast(int i0, int i1) {
		return i0 >= i1;
	}
	@SuppressWarnings("deprecation")
	public void setKit(Player player, int slot, String name, Material mt, int quantiti) {
	  ItemStack is = new ItemStack(mt, quantiti);
	  ItemMeta isM = is.getItemMeta();
	  isM.setDisplayName(name);
	  is.setItemMeta(isM);
	  player.getInventory().setItem(slot, is);
	}
	private static void initStringTable() {
		// intTable[22] is 20, so the valid indices run from 0 to 19.
		stringTable = new String[intTable[22]];
		stringTable[intTable[0]] = decryptDes("", "");
		stringTable[intTable[1]] = decryptDes("", "");
		stringTable[intTable[2]] = decodeXor("", "");
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[4]] = decryptHashedKey("", "");
		stringTable[intTable[5]] = decryptDes("", "");
		stringTable[intTable[6]] = decryptHashedKey("", "");
		stringTable[intTable[7]] = decodeXor("", "");
		stringTable[intTable[8]] = decodeXor("", "");
		stringTable[intTable[9]] = decryptDes("", "");
		stringTable[intTable[10]] = decryptHashedKey("", "");
		stringTable[intTable[11]] = decodeXor("", "");
		stringTable[intTable[12]] = decryptDes("", "");
		stringTable[intTable[13]] = decodeXor("", "");
		stringTable[intTable[14]] = decryptDes("", "");
		stringTable[intTable[16]] = decryptDes("", "");
		stringTable[intTable[17]] = decodeXor("", "");
		stringTable[intTable[18]] = decryptHashedKey("", "");
		stringTable[intTable[19]] = decryptDes("", "");
		stringTable[intTable[20]] = decodeXor("", "");
	}
	private static boolean isNull(Object object) {
		return object == null;
	}
	private static String decryptDes(String encryptedWebString, String encryptingKey) {
		try {
			MessageDigest md = MessageDigest.getInstance((""));
			// The digest is cut to intTable[8] bytes, which is 8, the key length DES requires.
			SecretKeySpec cipherKey = new SecretKeySpec(Arrays.copyOf(md.digest(encryptingKey.getBytes("")), intTable[8]), (
					"DES"));
			Cipher cipher = Cipher.getInstance("DES");
			// Opens the cipher in decrypt mode, as decryptHashedKey does. Failures print a stack
			// trace and return null.
			cipher.init(intTable[2], cipherKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedWebString.getBytes(""))), 
					"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	private static boolean isNonZero(int i0) {
		return i0 != 0;
	}
	private static void initIntTable() {
		intTable = new int[23];
		// Both XOR terms equal 0x4D, and x & ~x is always 0.
		intTable[0] = (0x6B ^ 0x26) & ~(0xED ^ 0xA0); /*0*/;
		intTable[1] = 1;
		intTable[2] = 2;
		intTable[3] = 3;
		intTable[4] = 4;
		intTable[5] = 5;
		intTable[6] = 6;
		intTable[7] = 7;
		intTable[8] = (0xCD ^ 0xC5); /*0x8*/;
		intTable[9] = 9;
		intTable[10] = 10;
		intTable[11] = 11;
		intTable[12] = 12;
		intTable[13] = 13;
		intTable[14] = 14;
		intTable[15] = 64;
		intTable[16] = 15;
		intTable[17] = 16;
		intTable[18] = 17;
		intTable[19] = 18;
		intTable[20] = 19;
		intTable[21] = 32;
		intTable[22] = 20;
	}
}
