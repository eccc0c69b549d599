/*
 * Registers the mod's entity types with Forge's entity registry under the id "welmedex". Each
 * public field is a RegistryObject whose supplier builds an EntityType from a constructor
 * reference, a MobCategory, m_20699_ arguments and a string id. DeferredRegister runs these
 * suppliers during registry setup, so calling get() on a field before then fails. The named NPCs
 * and HumanEntity use MISC, while the ghoul, Aogiri, CCG and boss types use MONSTER. Only the
 * three boss entries call m_20702_, and only YAMADA_BOSS departs from m_20699_(0.6F, 1.8F).
 */
package com.welmedex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Tokyo Nomine Entities
 */
public class ModEntities {

    /**
     * This class never attaches the register to an event bus. Because the string is the namespace,
     * the first entry's key becomes welmedex:human.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "welmedex");

    /**
     * The path passed to register and the string given to m_20712_ are identical in every entry
     * here, so a rename has to change both. HumanEntity::new fits because its constructor takes an
     * EntityType<? extends PathfinderMob> and a Level.
     */
    public static final RegistryObject<EntityType<HumanEntity>> HUMAN = ENTITY_TYPES.register("human",
            () -> EntityType.Builder.m_20704_(HumanEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F).m_20712_("human"));

    /**
     * The named NPC entries share HUMAN's MISC category and 0.6F by 1.8F arguments, and EtoNPC
     * needs a constructor taking an entity type and a Level for EtoNPC::new to compile.
     */
    public static final RegistryObject<EntityType<EtoNPC>> ETO = ENTITY_TYPES.register("eto",
            () -> EntityType.Builder.m_20704_(EtoNPC::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F).m_20712_("eto"));

    /**
     * This entry is separate from the ranked CCG entries further down: it is MISC and built from
     * CcgNPC, while CCG_RANK3 through CCG_ESPECIAL are MONSTER types.
     */
    public static final RegistryObject<EntityType<CcgNPC>> CCG_AGENT = ENTITY_TYPES.register("ccg_agent",
            () -> EntityType.Builder.m_20704_(CcgNPC::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F).m_20712_("ccg_agent"));

    /**
     * The generic argument EntityType<YoshimuraNPC> has to name the same class as the constructor
     * reference, or the field will not compile.
     */
    public static final RegistryObject<EntityType<YoshimuraNPC>> YOSHIMURA = ENTITY_TYPES.register("yoshimura",
            () -> EntityType.Builder.m_20704_(YoshimuraNPC::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F).m_20712_("yoshimura"));

    /**
     * This is the last MISC entry, and every entry declared after it uses MONSTER.
     */
    public static final RegistryObject<EntityType<YoshiuNPC>> YOSHIU = ENTITY_TYPES.register("yoshiu",
            () -> EntityType.Builder.m_20704_(YoshiuNPC::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F).m_20712_("yoshiu"));

    // Ghouls
    public static final RegistryObject<EntityType<GhoulRuaRinkaku>> GHOUL_RUA_RINKAKU = ENTITY_TYPES.register("ghoul_rua_rinkaku",
            () -> EntityType.Builder.m_20704_(GhoulRuaRinkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_rua_rinkaku"));
    /**
     * Each rua ghoul entry pairs with a GhoulRua class that passes 200 and 20 to
     * createBaseAttributes; the entity type itself sets only the category, the m_20699_ arguments
     * and the id.
     */
    public static final RegistryObject<EntityType<GhoulRuaKoukaku>> GHOUL_RUA_KOUKAKU = ENTITY_TYPES.register("ghoul_rua_koukaku",
            () -> EntityType.Builder.m_20704_(GhoulRuaKoukaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_rua_koukaku"));
    public static final RegistryObject<EntityType<GhoulRuaUkaku>> GHOUL_RUA_UKAKU = ENTITY_TYPES.register("ghoul_rua_ukaku",
            () -> EntityType.Builder.m_20704_(GhoulRuaUkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_rua_ukaku"));
    public static final RegistryObject<EntityType<GhoulRuaBikaku>> GHOUL_RUA_BIKAKU = ENTITY_TYPES.register("ghoul_rua_bikaku",
            () -> EntityType.Builder.m_20704_(GhoulRuaBikaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_rua_bikaku"));
    /**
     * The medio entries mirror the rua ones with the Medio classes, whose attribute builder
     * receives 600 and 35 and whose drop threshold is 0.45f.
     */
    public static final RegistryObject<EntityType<GhoulMedioRinkaku>> GHOUL_MEDIO_RINKAKU = ENTITY_TYPES.register("ghoul_medio_rinkaku",
            () -> EntityType.Builder.m_20704_(GhoulMedioRinkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_medio_rinkaku"));
    public static final RegistryObject<EntityType<GhoulMedioKoukaku>> GHOUL_MEDIO_KOUKAKU = ENTITY_TYPES.register("ghoul_medio_koukaku",
            () -> EntityType.Builder.m_20704_(GhoulMedioKoukaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_medio_koukaku"));
    public static final RegistryObject<EntityType<GhoulMedioUkaku>> GHOUL_MEDIO_UKAKU = ENTITY_TYPES.register("ghoul_medio_ukaku",
            () -> EntityType.Builder.m_20704_(GhoulMedioUkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_medio_ukaku"));
    public static final RegistryObject<EntityType<GhoulMedioBikaku>> GHOUL_MEDIO_BIKAKU = ENTITY_TYPES.register("ghoul_medio_bikaku",
            () -> EntityType.Builder.m_20704_(GhoulMedioBikaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_medio_bikaku"));
    /**
     * This is the only forte type here; its class uses the 1500 and 55 arguments and a 0.6f drop
     * threshold.
     */
    public static final RegistryObject<EntityType<GhoulForteKoukaku>> GHOUL_FORTE_KOUKAKU = ENTITY_TYPES.register("ghoul_forte_koukaku",
            () -> EntityType.Builder.m_20704_(GhoulForteKoukaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ghoul_forte_koukaku"));

    // Aogiri
    public static final RegistryObject<EntityType<AogiriSoldadoRinkaku>> AOGIRI_SOLDADO_RINKAKU = ENTITY_TYPES.register("aogiri_soldado_rinkaku",
            () -> EntityType.Builder.m_20704_(AogiriSoldadoRinkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_soldado_rinkaku"));
    /**
     * Like the rest of this group, it keeps m_20699_(0.6F, 1.8F) and makes no m_20702_ call.
     */
    public static final RegistryObject<EntityType<AogiriSoldadoUkaku>> AOGIRI_SOLDADO_UKAKU = ENTITY_TYPES.register("aogiri_soldado_ukaku",
            () -> EntityType.Builder.m_20704_(AogiriSoldadoUkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_soldado_ukaku"));
    public static final RegistryObject<EntityType<AogiriSoldadoBikaku>> AOGIRI_SOLDADO_BIKAKU = ENTITY_TYPES.register("aogiri_soldado_bikaku",
            () -> EntityType.Builder.m_20704_(AogiriSoldadoBikaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_soldado_bikaku"));
    /**
     * The elite entries differ from the soldado ones only in the class and id passed; the builder
     * calls are identical.
     */
    public static final RegistryObject<EntityType<AogiriEliteKoukaku>> AOGIRI_ELITE_KOUKAKU = ENTITY_TYPES.register("aogiri_elite_koukaku",
            () -> EntityType.Builder.m_20704_(AogiriEliteKoukaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_elite_koukaku"));
    public static final RegistryObject<EntityType<AogiriEliteRinkaku>> AOGIRI_ELITE_RINKAKU = ENTITY_TYPES.register("aogiri_elite_rinkaku",
            () -> EntityType.Builder.m_20704_(AogiriEliteRinkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_elite_rinkaku"));
    public static final RegistryObject<EntityType<AogiriEliteUkaku>> AOGIRI_ELITE_UKAKU = ENTITY_TYPES.register("aogiri_elite_ukaku",
            () -> EntityType.Builder.m_20704_(AogiriEliteUkaku::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("aogiri_elite_ukaku"));

    // CCG
    public static final RegistryObject<EntityType<CcgRank3>> CCG_RANK3 = ENTITY_TYPES.register("ccg_rank3",
            () -> EntityType.Builder.m_20704_(CcgRank3::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_rank3"));
    /**
     * Each CCG rank is a separate EntityType with its own class, field and registry path, so
     * adding a rank needs all three.
     */
    public static final RegistryObject<EntityType<CcgRank2>> CCG_RANK2 = ENTITY_TYPES.register("ccg_rank2",
            () -> EntityType.Builder.m_20704_(CcgRank2::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_rank2"));
    public static final RegistryObject<EntityType<CcgRank1>> CCG_RANK1 = ENTITY_TYPES.register("ccg_rank1",
            () -> EntityType.Builder.m_20704_(CcgRank1::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_rank1"));
    public static final RegistryObject<EntityType<CcgPrimeiraClasse>> CCG_PRIMEIRA_CLASSE = ENTITY_TYPES.register("ccg_primeira_classe",
            () -> EntityType.Builder.m_20704_(CcgPrimeiraClasse::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_primeira_classe"));
    public static final RegistryObject<EntityType<CcgEspecialAssociado>> CCG_ESPECIAL_ASSOCIADO = ENTITY_TYPES.register("ccg_especial_associado",
            () -> EntityType.Builder.m_20704_(CcgEspecialAssociado::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_especial_associado"));
    /**
     * This is the final CCG entry, and like the others it makes no m_20702_ call, unlike the boss
     * entries below.
     */
    public static final RegistryObject<EntityType<CcgEspecial>> CCG_ESPECIAL = ENTITY_TYPES.register("ccg_especial",
            () -> EntityType.Builder.m_20704_(CcgEspecial::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("ccg_especial"));

    // Chefes / Bosses - m_20699_ (Dimensões) e m_20702_ (Range de Rastreio)
    public static final RegistryObject<EntityType<ToukaBoss>> TOUKA_BOSS = ENTITY_TYPES.register("touka_boss",
            () -> EntityType.Builder.m_20704_(ToukaBoss::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(80).m_20712_("touka_boss"));
    /**
     * It uses the same m_20699_(0.6F, 1.8F) arguments as TOUKA_BOSS and the same m_20702_ value of
     * 80.
     */
    public static final RegistryObject<EntityType<NishikiBoss>> NISHIKI_BOSS = ENTITY_TYPES.register("nishiki_boss",
            () -> EntityType.Builder.m_20704_(NishikiBoss::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(80).m_20712_("nishiki_boss"));
    /**
     * YAMADA_BOSS is the only entry with m_20699_(0.9F, 2.4F), larger than every other type here,
     * while its m_20702_ value stays at 80 like the other bosses.
     */
    public static final RegistryObject<EntityType<YamadaBoss>> YAMADA_BOSS = ENTITY_TYPES.register("yamada_boss",
            () -> EntityType.Builder.m_20704_(YamadaBoss::new, MobCategory.MONSTER).m_20699_(0.9F, 2.4F).m_20702_(80).m_20712_("yamada_boss"));
}
