/*
 * Sends made-up operator and game-mode notices to players; nothing about their real status is
 * changed. When the plugin is enabled, loadConfig registers the default message texts and writes
 * them to the config file. onCommand then reads those texts by their config paths on each call. It
 * checks the command name, the sender's permission and the number of arguments, then sends the
 * text either to the sender or to a named online player.
 */
package me.ralvevio.clon;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class clon extends JavaPlugin {

	@Override
	public void onDisable()
    {
        System.out.println("[clon] clon was successfully disabled!");
    }
	
	@Override
    public void onEnable()
    {

		// This runs before any command is handled, so every path that onCommand reads already has
		// a default value.
		loadConfig();
        PluginDescriptionFile descFile = this.getDescription();
        System.out.println("[clon] v" + descFile.getVersion() + " by jdoe");
        System.out.println("[clon] clon was successfully enabled!");
    }
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
    {
        // Returning false makes Bukkit show the command's usage text, so a console sender gets
        // both this notice and the usage line.
        if (!(sender instanceof Player))
        {
                sender.sendMessage("You have to be a player");
                return false;
        }
        Player p = (Player)sender;
        
        if (cmd.getName().equalsIgnoreCase("clon"))
        {
                // Any arguments given to clon fall through to the false return, which shows the
                // usage text instead of the credits.
                if (args.length == 0)
                {
                        p.sendMessage(ChatColor.AQUA + "clon was made by jdoe (ExampleStudio)");
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "Get always the lastest version on " + "dev.bukkit.org/server-mods/clon");
                        return true;
                }
                return false;
        }
        
        if (cmd.getName().equalsIgnoreCase("clonop"))
        {
                if (p.hasPermission("clon.clonop"))
                {
                        // The argument count picks the branch. With more than one argument the
                        // command is refused. With none the notice is sent to the sender as a
                        // preview. With exactly one it is sent to the named player.
                        if (args.length > 1){
                    		p.sendMessage(ChatColor.RED + "[clon] Too much arguments!");
                    		return false;
                        }else if (args.length == 0){
                        	String fakeopmsg = getConfig().getString("messages.fakeop.msg");
                            p.sendMessage(ChatColor.YELLOW + fakeopmsg);
                            return true;
                        }else if (args.length == 1){
                        	String fakeopmsg = getConfig().getString("messages.fakeop.msg");
                            String fakeopmsgsuccess = getConfig().getString("messages.fakeop.success-msg");
                          // This is null when no matching player is online. That case still
                          // returns true, so only the red notice is shown and not the usage text.
                          Player fakeoperator = this.getServer().getPlayer(args[0]);
                          if (fakeoperator == null){
                        	  p.sendMessage(ChatColor.RED + "[clon] Player not online!");
                        	  return true;
                          }
                          fakeoperator.sendMessage(ChatColor.YELLOW + fakeopmsg);
                          // The typed name comes straight before the success text, which is why
                          // its default starts with a space. For example, "Steve" plus the default
                          // gives "[clon] Steve now believes, that he's an operator!".
                          p.sendMessage(ChatColor.GREEN + "[clon] " + args[0] + fakeopmsgsuccess);
                            return true;
                        }
                }else{
                	// After this denial, control reaches the last return false, so the usage text
                	// is shown as well.
                	p.sendMessage(ChatColor.RED + "You don't have the permission to use that command!");
                }
        }
        if (cmd.getName().equalsIgnoreCase("clondeop"))
        {
                // This is checked against the same permission node as clonop, so anyone who may
                // use one of the two commands may use both.
                if (p.hasPermission("clon.clonop"))
                {
                        if (args.length > 1){
                    		p.sendMessage(ChatColor.RED + "[clon] Too much arguments!");
                    		return false;
                        }else if (args.length == 0){
                        	String fakedeopmsg = getConfig().getString("messages.fakedeop.msg");
                            p.sendMessage(ChatColor.YELLOW + fakedeopmsg);
                            return true;
                        }else if (args.length == 1){
                        	String fakedeopmsg = getConfig().getString("messages.fakedeop.msg");
                            String fakedeopmsgsuccess = getConfig().getString("messages.fakedeop.success-msg");
                          Player fakeoperator = this.getServer().getPlayer(args[0]);
                          if (fakeoperator == null){
                        	  p.sendMessage(ChatColor.RED + "[clon] Player not online!");
                        	  return true;
                          }
                          fakeoperator.sendMessage(ChatColor.YELLOW + fakedeopmsg);
                          p.sendMessage(ChatColor.GREEN + "[clon] " + args[0] + fakedeopmsgsuccess);
                            return true;
                        }
                }else{
                	p.sendMessage(ChatColor.RED + "You don't have the permission to use that command!");
                }
        }
        
        if (cmd.getName().equalsIgnoreCase("clongm"))
        {
                if (p.hasPermission("clon.clongm"))
                {
                        if (args.length > 1){
                    		p.sendMessage(ChatColor.RED + "[clon] Too much arguments!");
                    		return false;
                        }else if (args.length == 0){
                        	String fakegmmsg = getConfig().getString("messages.fakegm.msg");
                            // Unlike the op notices, the game-mode texts get no colour prefix here
                            // or at the target, so they appear in the default chat colour.
                            p.sendMessage(fakegmmsg);
                            return true;
                        }else if (args.length == 1){
                        	String fakegmmsg = getConfig().getString("messages.fakegm.msg");
                            String fakegmmsgsuccess = getConfig().getString("messages.fakegm.success-msg");
                          Player fakeoperator = this.getServer().getPlayer(args[0]);
                          if (fakeoperator == null){
                        	  p.sendMessage(ChatColor.RED + "[clon] Player not online!");
                        	  return true;
                          }
                          fakeoperator.sendMessage(fakegmmsg);
                          p.sendMessage(ChatColor.GREEN + "[clon] " + args[0] + fakegmmsgsuccess);
                            return true;
                        }
                }else{
                	p.sendMessage(ChatColor.RED + "You don't have the permission to use that command!");
                }
        }
        
        
        // This is reached for any command that none of the branches above handled or returned
        // from.
        return false;
    }
	/**
	 * Each addDefault call gives one message path the fallback text that getString returns when
	 * the file has no value for it.
	 */
	private void loadConfig() {
		String path1 = "messages.fakeop.msg";
		getConfig().addDefault(path1, "You are now OP!");
		String path2 = "messages.fakeop.success-msg";
		getConfig().addDefault(path2, " now believes, that he's an operator!");
		String path3 = "messages.fakedeop.msg";
		getConfig().addDefault(path3, "You are no longer OP!");
		String path4 = "messages.fakedeop.success-msg";
		getConfig().addDefault(path4, " now believes, that he's no longer an operator!");
		String path5 = "messages.fakegm.msg";
		getConfig().addDefault(path5, "Your game mode has been changed!");
		String path6 = "messages.fakegm.success-msg";
		getConfig().addDefault(path6, " now believe, that the gamemode has changed");
		// The defaults are copied into the live config so that saveConfig writes them to the file.
		// Values already in the file are kept, so text an admin has edited survives a restart.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
