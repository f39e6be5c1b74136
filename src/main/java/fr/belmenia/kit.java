/*
 * Gives players one of three item kits through the kit command, each guarded by its own cooldown
 * that a repeating task counts up every 20 server ticks. On each run, the task restores every
 * online player's counters from the config, advances them, writes them back, and drops a counter
 * with a reload message once it reaches its kit's limit. onCommand hands out a kit only when the
 * player has no counter for it, then starts one at zero; otherwise it reports the time left. The
 * three TreeMaps are shared by the task and the command handler, and the config keeps a copy of
 * each counter under the player name followed by the kit name.
 */
package fr.belmenia;

import java.util.Comparator;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class kit extends JavaPlugin{
	/**
	 * Compared against the config's "Language" value to pick which message text is sent; any other
	 * value sends no message.
	 */
	String fr ="French";
	String en ="English";
	//TreeMap avec les joueurs, comparés par nom, et le temps écoulé depuis le dernier kit.
	TreeMap<Player, Integer> cooldownElite = new TreeMap<Player, Integer>(Comparator.comparing(Player::getName));
	/**
	 * Same shape as cooldownElite; the counter stops at 86400.
	 */
	TreeMap<Player, Integer> cooldownHero = new TreeMap<Player, Integer>(Comparator.comparing(Player::getName));
	/**
	 * Same shape as cooldownElite; the counter stops at 3600, and this kit needs no permission.
	 */
	TreeMap<Player, Integer> cooldownStart = new TreeMap<Player, Integer>(Comparator.comparing(Player::getName));
	//Tache executé à la chaine toutesles secondes.
	int tache;
		/**
		 * Schedules the countdown with a first run after 20 ticks and then every 20 ticks, storing
		 * the task id in tache; a counter reaching its limit is removed on the run after the one
		 * that set it to that limit.
		 */
		public void Cooldown(){
			tache=Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				
				@Override
				public void run(){
			for (Player p : Bukkit.getOnlinePlayers()){
				// Restores counters lost from the maps, so time spent before a restart is still
				// counted.
				load(p);
				if (cooldownElite.containsKey(p)){
					// Both the map and the config must already hold the limit; the increment below
					// writes the limit to both, so removal happens one run later.
					if (cooldownElite.get(p).equals(129600) && getConfig().getInt(p.getName()+"Elite")==129600){
						if (p.isOnline()==true) {
							if (getConfig().getString("Language").equalsIgnoreCase(fr)){p.sendMessage("Vous pouvez réutilisé le kit §eElite");}
							if (getConfig().getString("Language").equals(en)){p.sendMessage("The §eElite §fkit reloaded");}
						}
						// An absent key is what onCommand reads as "kit available"; the config
						// keeps the limit, which load then refuses to restore.
						cooldownElite.remove(p);
					}
					else{
						// Each run adds one, so a counter set to 0 by onCommand reaches 129600
						// after 129600 runs.
						cooldownElite.put(p, cooldownElite.get(p)+1);
				//Permet de sauvegarder le temps écoulé depuis le dernier kit dans le fichier de configuration
						getConfig().set(p.getName()+"Elite", cooldownElite.get(p));
					}
				}
				if (cooldownStart.containsKey(p)){
					if (cooldownStart.get(p).equals(3600) && getConfig().getInt(p.getName()+"Start")==3600){
						if (p.isOnline()==true) {
							if (getConfig().getString("Language").equalsIgnoreCase(fr)){p.sendMessage("Vous pouvez réutilisé le kit §eStart");}
							if (getConfig().getString("Language").equals(en)){p.sendMessage("The §eStart §fkit reloaded");}
						}
						cooldownStart.remove(p);
					}
					else{
						cooldownStart.put(p, cooldownStart.get(p)+1);
				//Permet de sauvegarder le temps écoulé depuis le dernier kit dans le fichier de configuration
						getConfig().set(p.getName()+"Start", cooldownStart.get(p));
					}
				}
				if (cooldownHero.containsKey(p)){
					if (cooldownHero.get(p).equals(86400) && getConfig().getInt(p.getName()+"Hero")==86400){
						if (p.isOnline()==true) {
							if (getConfig().getString("Language").equalsIgnoreCase(fr)){p.sendMessage("Vous pouvez réutilisé le kit §eHero");}
							if (getConfig().getString("Language").equals(en)){p.sendMessage("The §eHero §fkit reloaded");}
						}
						cooldownHero.remove(p);
					}
					else{
						cooldownHero.put(p, cooldownHero.get(p)+1);
				//Permet de sauvegarder le temps écoulé depuis le dernier kit dans le fichier de configuration
						getConfig().set(p.getName()+"Hero", cooldownHero.get(p));
					}
				}
				}
				// Writes the whole config once per run, after every online player has been
				// processed.
				saveConfig();
			}
		}, 20L, 20L);
	}
		/** Takes back the counters saved in the config, for example after a restart. */
		public void load(Player p){
			load(cooldownElite, p, "Elite", 129600);
			load(cooldownHero, p, "Hero", 86400);
			load(cooldownStart, p, "Start", 3600);
		}
		/**
		 * getInt returns 0 for a missing key, so 0 and the finished value max both leave the map
		 * unchanged, and an existing entry is never overwritten.
		 */
		public void load(TreeMap<Player, Integer> cooldown, Player p, String kit, int max){
			int saved = getConfig().getInt(p.getName()+kit);
			if (!cooldown.containsKey(p) && saved>0 && saved<max){cooldown.put(p, saved);}
		}
			/**
			 * Builds a single item with no enchantment.
			 */
			public ItemStack item(Material Material){
				return new ItemStack(Material);
				
			}
			/**
			 * addEnchantment is the checked Bukkit call, which rejects an enchantment or level
			 * that the material cannot take.
			 */
			public ItemStack item(Material Material, Enchantment ench, int level){
			ItemStack stack = new ItemStack(Material);
			stack.addEnchantment(ench, level);
			return stack;
			
		}
		/**
		 * Builds a stack of Nombre items, for example 16 cooked beef for the Start kit.
		 */
		public ItemStack item(Material Material, int Nombre){
			return new ItemStack(Material,Nombre);
		}
		public void onEnable(){
			System.out.println("§4The default language is French you can change it in the config file !");
			System.out.println("§4La langue par defaud est le français vous pouvez la changer dans le fichier de configuration");
			// The first task run comes 20 ticks later, so saveDefaultConfig has already run by
			// then.
			Cooldown();
			this.saveDefaultConfig();
		}
		/**
		 * Senders that are not players get no reply, and true is returned in every case.
		 */
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
			if (sender instanceof Player){
				Player p = (Player) sender;
				// Restores saved counters first, so a player cannot claim a kit again after a
				// restart while it is still cooling down.
				load(p);
		Inventory inventory = p.getInventory();
		if (label.equalsIgnoreCase("kit")){
			if (args.length==1){
				// The three names are checked separately and ignoring case; any other single word
				// gets no reply.
				if (args[0].equalsIgnoreCase("start")){
					if (!cooldownStart.containsKey(p)){
						// Starting the counter at 0 is what blocks reuse; the task saves it to the
						// config on its next run.
						cooldownStart.put(p,0);
						inventory.addItem(item(Material.IRON_HELMET));
						inventory.addItem(item(Material.IRON_CHESTPLATE));
						inventory.addItem(item(Material.IRON_LEGGINGS));
						inventory.addItem(item(Material.IRON_BOOTS));
						inventory.addItem(item(Material.IRON_SWORD));
						inventory.addItem(item(Material.IRON_AXE));
						inventory.addItem(item(Material.IRON_PICKAXE));
						inventory.addItem(item(Material.IRON_SPADE));
						inventory.addItem(item(Material.COOKED_BEEF,16));
					}else{
						// Remaining seconds, shown as whole minutes by integer division, for
						// example counter 1000 gives 2600 and then 43 minutes.
						int cooldown = 3600-cooldownStart.get(p);
						if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous devez attendre encore §e"+cooldown/60+" minutes §cpour utiliser ce kit");}
						if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou need to wait §e"+cooldown/60+" minutes §cfor use this kit");}
					}
				}
				if (args[0].equalsIgnoreCase("Hero")){
					if (p.hasPermission("kit.Hero")){
						if (!cooldownHero.containsKey(p)){
							cooldownHero.put(p,0);
							inventory.addItem(item(Material.IRON_HELMET, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.IRON_CHESTPLATE, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.IRON_LEGGINGS, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.IRON_BOOTS, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 1));
							inventory.addItem(item(Material.IRON_AXE));
							inventory.addItem(item(Material.IRON_PICKAXE));
							inventory.addItem(item(Material.IRON_SPADE));
							inventory.addItem(item(Material.COOKED_BEEF,32));
						}else{
							// Counter 10000 gives 76400 seconds left, which 3600 turns into 21
							// hours; under 3600 seconds left, the wait is shown in minutes
							// instead.
							int cooldown = 86400-cooldownHero.get(p);
							if (cooldown<3600){
								if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou need to wait §e"+cooldown/60+" minutes §cfor use this kit");}
								if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous devez attendre encore §e"+cooldown/60+" minutes §cpour utiliser ce kit");}
							}else{
							if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou need to wait §e"+cooldown/60/60+" hour §cfor use this kit");}
							if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous devez attendre encore §e"+cooldown/60/60+" heures §cpour utiliser ce kit");}
							}
						}
					}else{
						if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous n'avez pas la permissions d'utiliser ce kit");}
						if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou don't have permissions");}
					}
				}
				if (args[0].equalsIgnoreCase("Elite")){
					if (p.hasPermission("kit.Elite")){
						if (!cooldownElite.containsKey(p)){
							cooldownElite.put(p,0);
							inventory.addItem(item(Material.DIAMOND_HELMET, Enchantment.PROTECTION_ENVIRONMENTAL,1));
							inventory.addItem(item(Material.IRON_CHESTPLATE, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.IRON_LEGGINGS, Enchantment.PROTECTION_ENVIRONMENTAL,2));
							inventory.addItem(item(Material.DIAMOND_BOOTS, Enchantment.PROTECTION_ENVIRONMENTAL,1));
							inventory.addItem(item(Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 2));
							inventory.addItem(item(Material.DIAMOND_PICKAXE, Enchantment.DIG_SPEED, 1));
							inventory.addItem(item(Material.IRON_AXE, Enchantment.DIG_SPEED, 1));
							inventory.addItem(item(Material.IRON_SPADE, Enchantment.DIG_SPEED, 1));
							inventory.addItem(item(Material.COOKED_BEEF,64));
						}else{
							// Counter 0 gives 129600 seconds left, shown as 36 hours; hours are
							// rounded down, so 7199 seconds shows as 1 hour.
							int cooldown = 129600-cooldownElite.get(p);
							if (cooldown<3600){
								if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou need to wait §e"+cooldown/60+" minutes §cfor use this kit");}
								if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous devez attendre encore §e"+cooldown/60+" minutes §cpour utiliser ce kit");}
							}else{
								if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou need to wait §e"+cooldown/60/60+" hour §cfor use this kit");}
								if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous devez attendre encore §e"+cooldown/60/60+" heures §cpour utiliser ce kit");}
							}
						}
					}else{
						if (getConfig().getString("Language").equals(fr)){p.sendMessage("§cvous n'avez pas la permissions d'utiliser ce kit");}
						if (getConfig().getString("Language").equals(en)){p.sendMessage("§cYou don't have permissions");}
					}
				}
			}else{
				// Sent when the argument count is not exactly one.
				if (getConfig().getString("Language").equals(fr)){p.sendMessage("§7vous devez faire §e: §c/kit §fStart§e,§fHero§e,§fElite");}
				if (getConfig().getString("Language").equals(en)){p.sendMessage("§7vous have to do§e : §c /kit §fStart§e,§fHero§e,§fElite");}
			}
		}
			}
		return true;
	} 
}
