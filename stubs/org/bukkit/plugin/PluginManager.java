// Stand-in for the Bukkit API's PluginManager: the listeners' event handlers, and the calling of events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	/**
	 * Records each @EventHandler method of the listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// plugin is ignored here; Bukkit registers the handlers under it.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	/**
	 * Runs every registered handler whose parameter takes the event; a handler's failure is printed, as the server logs it.
	 */
	public void callEvent(Object event) {
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
				try {
					handlers.get(i).invoke(listeners.get(i), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
