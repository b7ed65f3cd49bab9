// Stand-in for the Bukkit API, not the real one: only the colours that clon uses.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GREEN('a'), LIGHT_PURPLE('d'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The chat colour code, '§' and the colour's letter, as it is joined into a message. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
