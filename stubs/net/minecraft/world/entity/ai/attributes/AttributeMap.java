// Stand-in for Minecraft's AttributeMap: only what WelmeDex calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, a -> supplier.m_22250_(a));
    }

    public boolean m_22171_(Attribute attribute) { return m_22146_(attribute) != null; }

    public double m_22181_(Attribute attribute) {
        AttributeInstance inst = m_22146_(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance inst = m_22146_(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22115_();
    }

    // stand-in: every attribute instance of this entity
    public Collection<AttributeInstance> instances() {
        for (Attribute a : supplier.values().keySet()) m_22146_(a);
        return Collections.unmodifiableCollection(instances.values());
    }
}
