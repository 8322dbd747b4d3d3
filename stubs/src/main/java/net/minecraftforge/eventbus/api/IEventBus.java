// Stands in for Forge's net.minecraftforge.eventbus.api.IEventBus; a plain class here.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final List<Object> listeners = new ArrayList<>();

    /**
     * Registering a class registers nothing here; Forge would subscribe its static methods.
     */
    public void register(Object target) {
        listeners.add(target);
    }

    // Calls every registered @SubscribeEvent method whose parameter accepts the event.
    public void post(Event event) {
        for (Object target : List.copyOf(listeners)) {
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }

    // Not Forge's: drops every listener, so a test or a new session starts from an empty bus.
    public void clear() {
        listeners.clear();
    }
}
