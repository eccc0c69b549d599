// Stand-in for Forge's LazyOptional: only what WelmeDex calls.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    /**
     * Nothing here sets this false; Forge's invalidate clears it so the optional reads as empty.
     */
    private boolean isValid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T getValue() {
        if (!isValid || supplier == null) return null;
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "Supplier should not return null value");
        return resolved;
    }

    public boolean isPresent() { return supplier != null && isValid; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = getValue();
        if (isValid && v != null) consumer.accept(v);
    }

    /**
     * Forge's map returns an Optional; this one wraps the mapped value in a new LazyOptional,
     * empty when the mapper gives null.
     */
    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        if (!isPresent()) return empty();
        T v = getValue();
        U u = mapper.apply(v);
        return u == null ? empty() : LazyOptional.of(() -> u);
    }

    public Optional<T> resolve() { return isPresent() ? Optional.ofNullable(getValue()) : Optional.empty(); }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        T v = getValue();
        if (v != null) return v;
        throw exceptionSupplier.get();
    }
}
