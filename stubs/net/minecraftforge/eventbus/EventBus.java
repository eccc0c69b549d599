// Stand-in for Forge's EventBus: only what WelmeDex calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> registered = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        for (Object o : registered) if (o == target) return;
        registered.add(target);
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method m : clazz.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
            SubscribeEvent ann = findAnnotation(clazz, m);
            if (ann == null) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                        + params.length + " arguments or its argument is not an Event subtype");
            try { m.setAccessible(true); } catch (RuntimeException ignored) {}
            Object instance = isClass ? null : target;
            insert(new Listener(target, params[0], ann.priority(), ann.receiveCanceled(), e -> invoke(m, instance, e)));
        }
    }

    private static SubscribeEvent findAnnotation(Class<?> clazz, Method m) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                SubscribeEvent a = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
                if (a != null) return a;
            } catch (NoSuchMethodException ignored) {}
            for (Class<?> i : c.getInterfaces()) {
                try {
                    SubscribeEvent a = i.getMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
                    if (a != null) return a;
                } catch (NoSuchMethodException ignored) {}
            }
        }
        return null;
    }

    private static void invoke(Method m, Object instance, Event e) {
        try {
            m.invoke(instance, e);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof RuntimeException r) throw r;
            if (c instanceof Error err) throw err;
            throw new RuntimeException(c);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        add(priority, receiveCanceled, type, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> consumer) {
        Consumer<Event> c = (Consumer<Event>) consumer;
        insert(new Listener(consumer, type, priority, receiveCanceled, c));
    }

    private synchronized void insert(Listener l) {
        // NORMAL is this stub's only priority, so every listener runs in the order it was added.
        // Forge also has HIGHEST, HIGH, LOW and LOWEST, which run before or after NORMAL.
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority().ordinal() > l.priority().ordinal()) i--;
        listeners.add(i, l);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            event.setPhase(l.priority());
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
