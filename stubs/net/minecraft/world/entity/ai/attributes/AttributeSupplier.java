// Stand-in for Minecraft's AttributeSupplier: only what WelmeDex calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    public AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases));
    }

    public static Builder m_22244_() { return new Builder(); }

    public AttributeInstance m_22250_(Attribute attribute) {
        if (!bases.containsKey(attribute)) return null;
        AttributeInstance inst = new AttributeInstance(attribute);
        // Copies only the base value; Minecraft's also copies the stored instance's modifiers.
        inst.m_22100_(bases.get(attribute));
        return inst;
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();
        private boolean built;

        public Builder() {}

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        public Builder m_22268_(Attribute attribute, double value) {
            if (built) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute);
            bases.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            built = true;
            return new AttributeSupplier(bases);
        }
    }
}
