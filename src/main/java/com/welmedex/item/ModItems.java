/*
 * Declares the mod's items in a DeferredRegister under the welmedex namespace; each field wraps a
 * supplier that builds its item only when the registry event fires, and the RegistryObject
 * resolves to that item afterwards. Food items differ only in the numbers given to
 * FoodProperties.Builder, with carne_humana adding one more builder call, and the five sword
 * entries all build DoujimaSword.
 */
package com.welmedex.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Nothing here is created until ITEMS is registered on the mod event bus; calling get() on any
     * RegistryObject before the item registry fires throws.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "welmedex");

    // ── Fragmentos de Kakuhou ──
    public static final RegistryObject<Item> KOUKAKU_FRAGMENT = ITEMS.register("koukaku_fragment",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.6f).m_38767_())));

    /**
     * All four kakuhou fragments pass the same 4 and 0.6f to the food builder, so tuning one
     * without the others makes them diverge.
     */
    public static final RegistryObject<Item> RINKAKU_FRAGMENT = ITEMS.register("rinkaku_fragment",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.6f).m_38767_())));

    public static final RegistryObject<Item> UKAKU_FRAGMENT = ITEMS.register("ukaku_fragment",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.6f).m_38767_())));

    public static final RegistryObject<Item> BIKAKU_FRAGMENT = ITEMS.register("bikaku_fragment",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(4).m_38758_(0.6f).m_38767_())));

    // ── Fragmentos ──
    public static final RegistryObject<Item> FRAG_NISHIKI = ITEMS.register("frag_nishiki",
            () -> new Item(new Item.Properties()));

    /**
     * The FRAG_ entries use default properties and have no food or behaviour set here.
     */
    public static final RegistryObject<Item> FRAG_KURONA = ITEMS.register("frag_kurona",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> FRAG_YAMADA = ITEMS.register("frag_yamada",
            () -> new Item(new Item.Properties()));

    // ── Carne Humana ──
    public static final RegistryObject<Item> CARNE_HUMANA = ITEMS.register("carne_humana",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(8).m_38758_(1.2f).m_38757_().m_38767_())));

    // ── Café ──
    public static final RegistryObject<Item> CAFE = ITEMS.register("cafe",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
                    .m_38760_(2).m_38758_(0.3f).m_38767_())));

    // ── Aço Reforçado e Maleta CCG ──
    public static final RegistryObject<Item> REINFORCED_STEEL = ITEMS.register("reinforced_steel",
            () -> new Item(new Item.Properties()));

    /**
     * Passes 1 to m_41487_, the same call every kagune and DoujimaSword makes.
     */
    public static final RegistryObject<Item> MALETA_CCG = ITEMS.register("maleta_ccg",
            () -> new Item(new Item.Properties().m_41487_(1)));

    // ── Cristal RC ──
    public static final RegistryObject<Item> CRISTAL_RC = ITEMS.register("cristal_rc",
            () -> new Item(new Item.Properties()));

    // ── Espadas ──
    public static final RegistryObject<Item> TSUNAGI = ITEMS.register("tsunagi",
            () -> new DoujimaSword());

    /**
     * Each supplier must return a new DoujimaSword, since one item object cannot be registered
     * under two ids.
     */
    public static final RegistryObject<Item> YUKIMURA = ITEMS.register("yukimura",
            () -> new DoujimaSword());

    public static final RegistryObject<Item> YUKIMURA_V2 = ITEMS.register("yukimura_v2",
            () -> new DoujimaSword());

    public static final RegistryObject<Item> DOUJIMA = ITEMS.register("doujima",
            () -> new DoujimaSword());

    public static final RegistryObject<Item> DEMON_YAMADA = ITEMS.register("demon_yamada",
            () -> new DoujimaSword());

    // ── Kagunes ──
    public static final RegistryObject<Item> KAGUNE_TSUKIYAMA = ITEMS.register("kagune_tsukiyama",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * Kagune entries are plain Item objects, so nothing in this class gives them combat or ability
     * behaviour.
     */
    public static final RegistryObject<Item> KAGUNE_TOUKA = ITEMS.register("kagune_touka",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> KAGUNE_TOUKAV2 = ITEMS.register("kagune_touka_v2",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> KAGUNE_KUZEN = ITEMS.register("kagune_kuzen",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> KAGUNE_KUZEN_KAKUJA = ITEMS.register("kagune_kuzen_kakuja",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * Registry ids must be unique lowercase strings; field names do not always match them, e.g.
     * KAGUNE_TOUKAV2 is kagune_touka_v2, so search by id.
     */
    public static final RegistryObject<Item> KAGUNE_KUZEN_KAKUJA2 = ITEMS.register("kagune_kuzen_kakuja2",
            () -> new Item(new Item.Properties().m_41487_(1)));
}
