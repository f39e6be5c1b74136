package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not the real one. It loads each plugin.yml on its class path,
 * then reads console lines: "join NAME [PERMISSION...]", "quit NAME", "wait SECONDS" (20 ticks a
 * second), "NAME /COMMAND [ARGS...]" typed by a player, "/COMMAND [ARGS...]" typed by the console,
 * and "stop". It prints what each player or the console is told and given.
 */
public class Server implements BukkitScheduler{
	private final File folder;
	private final PrintStream out;
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, User> players = new HashMap<String, User>();
	private final Set<User> online = new LinkedHashSet<User>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public static void main(String[] args) throws Exception{
		new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public Server(File folder, PrintStream out){
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public void run(BufferedReader in) throws Exception{
		Enumeration<URL> found = getClass().getClassLoader().getResources("plugin.yml");
		while (found.hasMoreElements()){
			load(found.nextElement());
		}
		CommandSender console = message -> out.println("CONSOLE: " + message);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split(" +");
			User typing = players.get(words[0]);
			if (words[0].equals("join")){
				// Each join is a new player object, as on a real server.
				User user = new User(words[1]);
				online.remove(players.put(words[1], user));
				user.permissions = Arrays.asList(words).subList(2, words.length);
				online.add(user);
			}else if (words[0].equals("quit")){
				online.remove(players.get(words[1]));
			}else if (words[0].equals("wait")){
				for (long end = tick + Long.parseLong(words[1]) * 20; tick < end;){
					tick++;
					for (Task task : tasks){
						if (task.next == tick){
							task.next += task.period;
							task.runnable.run();
						}
					}
				}
			}else if (words[0].startsWith("/")){
				command(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			}else if (words.length > 1 && words[1].startsWith("/") && online.contains(typing)){
				command(typing, words[1], Arrays.copyOfRange(words, 2, words.length));
			}else if (!words[0].isEmpty()){
				console.sendMessage("cannot do \"" + line + "\"");
			}
		}
	}

	public Collection<? extends Player> getOnlinePlayers(){
		return online;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period){
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	@SuppressWarnings("unchecked")
	private void load(URL url) throws Exception{
		Map<String, Object> description;
		try (InputStream in = url.openStream()){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()){
			commands.put(name.toLowerCase(), plugin);
		}
		plugin.onEnable();
	}

	private void command(CommandSender sender, String typed, String[] args){
		String label = typed.substring(1).toLowerCase();
		JavaPlugin plugin = commands.get(label);
		if (plugin == null){
			// Bukkit's reply to an unknown command is longer than these two words.
			sender.sendMessage("Unknown command");
		}else{
			// The result is dropped here, whereas Bukkit sends the command's plugin.yml usage when
			// onCommand returns false. Any usage line the tests see therefore comes from the
			// plug-in.
			plugin.onCommand(sender, new Command(), label, args);
		}
	}

	private static class Task{
		Runnable runnable;
		long next;
		long period;
	}

	private class User implements Player, PlayerInventory{
		private final String name;
		private List<String> permissions;

		User(String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

		public boolean isOnline(){
			return online.contains(this);
		}

		/**
		 * Only the permissions named on the join line count here. On Bukkit, operator status and
		 * plugin.yml permission defaults can also grant a permission.
		 */
		public boolean hasPermission(String permission){
			return permissions.contains(permission);
		}

		public PlayerInventory getInventory(){
			return this;
		}

		public void sendMessage(String message){
			out.println(name + ": " + message);
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... items){
			for (ItemStack item : items){
				out.println(name + " gets " + item);
			}
			return new HashMap<Integer, ItemStack>();
		}
	}
}
