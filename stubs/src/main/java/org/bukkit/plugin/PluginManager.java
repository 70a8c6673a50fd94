/*
 * Stand-in for the Bukkit API's plugin manager: calls listeners' @EventHandler methods.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Calls each handler whose parameter takes the event.
	 */
	public void callEvent(PlayerEvent event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				// A throwing handler's error propagates here, unlike Bukkit, which logs it and
				// calls the remaining handlers.
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
