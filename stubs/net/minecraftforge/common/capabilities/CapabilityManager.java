// Stand-in for Forge's CapabilityManager: only what WelmeDex calls.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CapabilityManager {
    INSTANCE;

    private static final Map<String, Capability<?>> PROVIDERS = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return INSTANCE.get(type.getType().replace('/', '.'), false);
    }

    /**
     * The registering flag is ignored here; Forge marks the capability registered and rejects a
     * repeat registration.
     */
    @SuppressWarnings("unchecked")
    <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap = (Capability<T>) PROVIDERS.computeIfAbsent(realName.intern(), Capability::new);
        return cap;
    }
}
