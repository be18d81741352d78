// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

public class IEventBus {

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** Not knowing a lambda's event type, the stand-in gives the listener every event on this bus. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            listeners.add(event -> {
                try {
                    if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public boolean post(Event event) {
        // Every listener runs even after a cancel; Forge skips later listeners that don't take
        // canceled events.
        listeners.forEach(listener -> listener.accept(event));
        return event.isCanceled();
    }
}
