package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as its § code.
 */
public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), WHITE('f');
	
	private final char code;
	
	ChatColor(char code) { this.code = code; }
	
	public String toString() { return "\u00a7" + code; }
	
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
