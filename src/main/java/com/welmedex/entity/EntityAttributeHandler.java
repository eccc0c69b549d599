/*
 * Registers attribute sets for the mod's entity types. When Forge posts
 * EntityAttributeCreationEvent on the mod bus, onAttributeCreate pairs each ModEntities type with
 * the attributes built from that class's static createAttributes. The type and the class on each
 * line must match, because nothing here checks that they belong together.
 */
package com.welmedex.entity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "welmedex", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EntityAttributeHandler {

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Each .get() resolves a ModEntities registry entry, so this relies on the event firing
        // after those types are registered. m_22265_ runs on a fresh builder for each line, so no
        // builder is shared between types.
        event.put(ModEntities.HUMAN.get(), HumanEntity.createAttributes().m_22265_());
        event.put(ModEntities.ETO.get(), EtoNPC.createAttributes().m_22265_());
        event.put(ModEntities.CCG_AGENT.get(), CcgNPC.createAttributes().m_22265_());
        event.put(ModEntities.YOSHIMURA.get(), YoshimuraNPC.createAttributes().m_22265_());
        event.put(ModEntities.YOSHIU.get(), YoshiuNPC.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_RUA_RINKAKU.get(), GhoulRuaRinkaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_RUA_KOUKAKU.get(), GhoulRuaKoukaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_RUA_UKAKU.get(), GhoulRuaUkaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_RUA_BIKAKU.get(), GhoulRuaBikaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_MEDIO_RINKAKU.get(), GhoulMedioRinkaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_MEDIO_KOUKAKU.get(), GhoulMedioKoukaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_MEDIO_UKAKU.get(), GhoulMedioUkaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_MEDIO_BIKAKU.get(), GhoulMedioBikaku.createAttributes().m_22265_());
        event.put(ModEntities.GHOUL_FORTE_KOUKAKU.get(), GhoulForteKoukaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_SOLDADO_RINKAKU.get(), AogiriSoldadoRinkaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_SOLDADO_UKAKU.get(), AogiriSoldadoUkaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_SOLDADO_BIKAKU.get(), AogiriSoldadoBikaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_ELITE_KOUKAKU.get(), AogiriEliteKoukaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_ELITE_RINKAKU.get(), AogiriEliteRinkaku.createAttributes().m_22265_());
        event.put(ModEntities.AOGIRI_ELITE_UKAKU.get(), AogiriEliteUkaku.createAttributes().m_22265_());
        // The four CCG rank entries and CCG_AGENT each use their own class; CCG_AGENT takes
        // CcgNPC, not one of the fighting rank classes.
        event.put(ModEntities.CCG_RANK3.get(), CcgRank3.createAttributes().m_22265_());
        event.put(ModEntities.CCG_RANK2.get(), CcgRank2.createAttributes().m_22265_());
        event.put(ModEntities.CCG_RANK1.get(), CcgRank1.createAttributes().m_22265_());
        event.put(ModEntities.CCG_PRIMEIRA_CLASSE.get(), CcgPrimeiraClasse.createAttributes().m_22265_());
        event.put(ModEntities.CCG_ESPECIAL_ASSOCIADO.get(), CcgEspecialAssociado.createAttributes().m_22265_());
        event.put(ModEntities.CCG_ESPECIAL.get(), CcgEspecial.createAttributes().m_22265_());
    }
}
