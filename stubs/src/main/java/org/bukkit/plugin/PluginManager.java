/*
 * Only public methods register, and handlers are not ordered by priority; Bukkit also takes
 * declared methods and sorts by priority.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: hands each event to every registered handler whose
 * parameter type it fits.
 */
public class PluginManager {
	private record Handler(Listener listener, Method method) { }
	
	private final List<Handler> handlers = new ArrayList<Handler>();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method));
	}
	
	public void callEvent(Object event) throws IllegalAccessException {
		for (Handler handler : handlers) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method().invoke(handler.listener(), event);
			}
			catch (InvocationTargetException e) {
				System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
			}
		}
	}
}
