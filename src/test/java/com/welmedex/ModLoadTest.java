/*
 * After TestGame.server() has run, counts what the mod registered under the welmedex namespace in
 * the Forge item and entity type registries. It also checks the other registration outputs:
 * network messages, key mappings, renderers and a layer definition. Reflection confirms that two
 * vanilla ranged attributes carry Double.MAX_VALUE in their private f_22308_ field. It then checks
 * that common setup wrote its success line to the log.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import com.welmedex.entity.model.KuzenKaguneModel;
import com.welmedex.event.KeyEvents;
import com.welmedex.network.ModNetwork;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 1: Forge constructs WelmeDex and everything it registers is in place. */
class ModLoadTest {

    @Test
    void modLoadsWithEverythingRegistered() throws Exception {
        TestGame.server();

        List<Item> items = new java.util.ArrayList<>();
        // Only entries whose registry key gives "welmedex" from m_135827_() are counted, so
        // vanilla items are ignored.
        for (Item i : ForgeRegistries.ITEMS) if (ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("welmedex")) items.add(i);
        assertEquals(23, items.size());

        int types = 0;
        for (EntityType<?> t : ForgeRegistries.ENTITY_TYPES) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals("welmedex")) continue;
            types++;
            // Each mod entity type must have an id under entity.welmedex., default attributes and
            // a registered renderer; the failure message names the type.
            assertTrue(t.m_20675_().startsWith("entity.welmedex."));
            assertTrue(DefaultAttributes.m_22301_(t), t.m_20675_() + " has attributes");
            assertTrue(EntityRenderersEvent.RegisterRenderers.renderers().containsKey(t), t.m_20675_() + " has a renderer");
        }
        assertEquals(29, types);

        assertEquals(15, ModNetwork.CHANNEL.messageCount());
        // The key mappings must be exactly these four, in registration order.
        assertEquals(List.of(KeyEvents.KEY_KAGUNE, KeyEvents.KEY_STATUS, KeyEvents.KEY_QUINQUE, KeyEvents.KEY_KAKUJA),
                RegisterKeyMappingsEvent.mappings());
        assertTrue(EntityRenderersEvent.RegisterLayerDefinitions.layers().containsKey(KuzenKaguneModel.LAYER));

        // f_22308_ is a private field of RangedAttribute, so setAccessible is needed before
        // reading it from the two attributes.
        Field max = RangedAttribute.class.getDeclaredField("f_22308_");
        max.setAccessible(true);
        assertEquals(Double.MAX_VALUE, max.get(Attributes.f_22276_));
        assertEquals(Double.MAX_VALUE, max.get(Attributes.f_22284_));
        assertTrue(TestGame.LOG.contains("WelmeDex: common setup OK"));
    }
}
