// Stand-in for Forge's Event: only what WelmeDex calls.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {}

    /**
     * Forge's Result also has ALLOW, while this stub offers only DENY and DEFAULT.
     */
    public enum Result { DENY, DEFAULT }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {}

    public boolean isCancelable() { return hasAnnotation(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }

    /**
     * The phase is not stored here, unlike in Forge, whose Event records it and returns it from
     * getPhase().
     */
    public void setPhase(EventPriority value) { }

    private boolean hasAnnotation(Class<? extends java.lang.annotation.Annotation> a) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
            if (c.isAnnotationPresent(a)) return true;
        return false;
    }
}
