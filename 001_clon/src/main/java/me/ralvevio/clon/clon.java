/*
 * Runs a Bukkit plugin whose commands send staged notices. clonop, clondeop and clongm tell a
 * target player that their operator status or game mode changed, and tell the sender it worked.
 * Nothing is actually changed. onEnable calls loadConfig before any command runs, so every message
 * path has a default by the time onCommand reads it. Each handler checks a permission, then
 * branches on the argument count: no argument shows the message to the sender, one argument looks
 * up an online player, and more than one reports an error.
 */
package me.ralvevio.clon;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class clon extends JavaPlugin {

	public void onDisable() {
		System.out.println("[clon] clon was successfully disabled!");
	}

	public void onEnable() {
		// Defaults are registered first, so later getString calls find a text even when config.yml
		// lacks the key.
		loadConfig();
		PluginDescriptionFile descFile = this.getDescription();
		System.out.println("[clon] v" + descFile.getVersion() + " by mortlen");
		System.out.println("[clon] clon was successfully enabled!");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Non-player senders such as the console are refused, because every reply path casts the
		// sender to Player.
		if (sender instanceof Player) {

			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("clon")) {
				// Only a bare /clon prints the credits; any argument returns false, which makes
				// Bukkit print the command's usage text.
				if (args.length == 0) {
					p.sendMessage(ChatColor.AQUA
							+ "clon was made by mortlen (CobaltWorks)");
					p.sendMessage(ChatColor.LIGHT_PURPLE
							+ "Get always the lastest version on plugins.example/clon");
					return true;
				}
				return false;
			}

			if (cmd.getName().equalsIgnoreCase("clonop")) {
				if (p.hasPermission("clon.clonop")) {
					// The branches test more than one argument, then none, then exactly one, so
					// the last else-if always matches when it is reached.
					if (args.length > 1) {
						String errorargument = this.getConfig().getString(
								"messages.errors.too-much-arguments");
						p.sendMessage(ChatColor.RED + errorargument);
						return false;
					}

					else if (args.length == 0) {
						String fakeopmsg = this.getConfig().getString(
								"messages.fakeop.msg");
						p.sendMessage(ChatColor.YELLOW + fakeopmsg);
						return true;
					}

					else if (args.length == 1) {
						// getPlayer yields null when no online player matches the argument, which
						// is reported as not online instead of being sent a message.
						Player fakeoperator = getServer().getPlayer(args[0]);
						if (fakeoperator == null) {
							String erroronline = this.getConfig().getString(
									"messages.errors.not-online");
							p.sendMessage(ChatColor.RED + erroronline);
							return true;
						} else {
							String fakeopmsg = this.getConfig().getString(
									"messages.fakeop.msg");
							String fakeopmsgsuccess = this.getConfig()
									.getString("messages.fakeop.success-msg");
							fakeoperator.sendMessage(ChatColor.YELLOW
									+ fakeopmsg);
							// The success text is appended straight after the raw argument, so the
							// default starts with a space; for args[0] "abc" the sender sees
							// "[clon] abc now believes, that he's an operator!".
							p.sendMessage(ChatColor.GREEN + "[clon] " + args[0]
									+ fakeopmsgsuccess);
							return true;
						}

					}

				} else {
					p.sendMessage(ChatColor.RED
							+ "You don't have the permission to use that command!");
				}
			}

			if (cmd.getName().equalsIgnoreCase("clondeop")) {
				// clondeop checks the same clon.clonop node as clonop, so one permission grants
				// both commands.
				if (p.hasPermission("clon.clonop")) {
					if (args.length > 1) {
						String errorargument = this.getConfig().getString(
								"messages.errors.too-much-arguments");
						p.sendMessage(ChatColor.RED + errorargument);
						return false;
					}

					else if (args.length == 0) {
						String fakedeopmsg = this.getConfig().getString(
								"messages.fakedeop.msg");
						p.sendMessage(ChatColor.YELLOW + fakedeopmsg);
						return true;
					}

					else if (args.length == 1) {
						Player fakeoperator = getServer().getPlayer(args[0]);
						if (fakeoperator == null) {
							String erroronline = this.getConfig().getString(
									"messages.errors.not-online");
							p.sendMessage(ChatColor.RED + erroronline);
							return true;
						} else {
							String fakedeopmsg = this.getConfig().getString(
									"messages.fakedeop.msg");
							String fakedeopmsgsuccess = this.getConfig()
									.getString("messages.fakedeop.success-msg");
							p.sendMessage(ChatColor.GREEN + "[clon] " + args[0]
									+ fakedeopmsgsuccess);
							fakeoperator.sendMessage(ChatColor.YELLOW
									+ fakedeopmsg);
							return true;
						}
					}

				} else {
					p.sendMessage(ChatColor.RED
							+ "You don't have the permission to use that command!");
					// A denied clondeop returns true, so no usage text follows the denial message.
					return true;
				}
			}

			if (cmd.getName().equalsIgnoreCase("clongm")) {
				if (p.hasPermission("clon.clongm")) {
					if (args.length > 1) {
						String errorargument = this.getConfig().getString(
								"messages.errors.too-much-arguments");
						p.sendMessage(ChatColor.RED + errorargument);
						return false;

					}

					else if (args.length == 0) {
						String fakegmmsg = this.getConfig().getString(
								"messages.fakegm.msg");
						// The zero-argument branch sends the text with no colour prefix, while the
						// one-argument branch adds yellow.
						p.sendMessage(fakegmmsg);
						return true;
					}

					else if (args.length == 1) {
						String fakegmmsg = this.getConfig().getString(
								"messages.fakegm.msg");
						String fakegmmsgsuccess = this.getConfig().getString(
								"messages.fakegm.success-msg");
						Player fakeoperator = getServer().getPlayer(args[0]);
						if (fakeoperator == null) {
							String erroronline = this.getConfig().getString(
									"messages.errors.not-online");
							p.sendMessage(ChatColor.RED + erroronline);
							return true;
						} else {
							fakeoperator.sendMessage(ChatColor.YELLOW
									+ fakegmmsg);
							p.sendMessage(ChatColor.GREEN + "[clon] " + args[0]
									+ fakegmmsgsuccess);
							return true;

						}

					}

				} else {
					p.sendMessage(ChatColor.RED
							+ "You don't have the permission to use that command!");
				}
			}

			// Reached for any other command name, and when clonop or clongm was denied, so Bukkit
			// also shows usage.
			return false;

		} else {
			sender.sendMessage("You have to be a player");
			return false;
		}
	}

	/**
	 * Each addDefault sets a fallback used only when the key is missing from config.yml, so texts
	 * a server owner has already edited are kept.
	 */
	private void loadConfig() {
		String path1 = "messages.fakeop.msg";
		this.getConfig().addDefault(path1, "You are now OP!");
		String path2 = "messages.fakeop.success-msg";
		this.getConfig().addDefault(path2,
				" now believes, that he's an operator!");
		String path3 = "messages.fakedeop.msg";
		this.getConfig().addDefault(path3, "You are no longer OP!");
		String path4 = "messages.fakedeop.success-msg";
		this.getConfig().addDefault(path4,
				" now believes, that he's no longer an operator!");
		String path5 = "messages.fakegm.msg";
		this.getConfig().addDefault(path5, "Your game mode has been changed!");
		String path6 = "messages.fakegm.success-msg";
		this.getConfig().addDefault(path6,
				" now believe, that the gamemode has changed");
		String path7 = "messages.errors.not-online";
		this.getConfig().addDefault(path7, "[clon] Player not online!");
		String path8 = "messages.errors.too-much-arguments";
		this.getConfig().addDefault(path8, "[clon] Too much arguments!");
		// copyDefaults(true) makes the defaults part of the saved config, so saveConfig writes
		// every message key into the file where it can be edited.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
}
