// Stand-in for Forge's CapabilityToken: only what WelmeDex calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) t = p.getRawType();
        return t instanceof Class<?> c ? c.getName().replace('.', '/') : t.getTypeName();
    }

    @Override
    public String toString() { return "CapabilityToken[" + getType() + "]"; }
}
