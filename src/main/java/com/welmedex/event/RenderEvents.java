/*
 * Client-side render hooks tint the hotbar and draw kagune and quinque items, based on each
 * player's capability data and on static flags that other client code sets. The hotbar tint
 * depends only on racaAtual and faccaoAtual. The hand hook swaps the vanilla main hand for the
 * selected quinque item once four conditions hold. The player hooks enlarge active kakuja users
 * before their model renders and draw one or two kagune items after it. For the local player,
 * client flags (kaguneAtivaLocal, KakujaOverlay.kakujaAtiva, KeyEvents.kaguneEstaEmV2) take part
 * in these checks, while other players rely only on their capability values.
 */
package com.welmedex.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.item.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RenderEvents {

    /**
     * Read only by onRenderHand, where the quinque replaces the hand only while both this and
     * temDoujima are true; nothing in this class assigns either flag.
     */
    public static boolean doujimaAtiva  = false;
    public static boolean temDoujima    = false;
    /**
     * Lets the local player's kagune show even when the capability says it is inactive; it has no
     * effect on other players.
     */
    public static boolean kaguneAtivaLocal = false;

    public static Set<Integer> jogadoresComDoujima = new HashSet<>();
    /**
     * Cached race and faction used for the hotbar tint; the defaults HUMAN and NONE give the plain
     * white tint until something updates them.
     */
    public static Race    racaAtual     = Race.HUMAN;
    public static Faction faccaoAtual   = Faction.NONE;

    /**
     * Applied to the whole player pose in onRenderPlayerPre; 1.35 makes an active kakuja user 35%
     * larger on every axis.
     */
    private static final float    KAKUJA_RENDER_SCALE = 1.35F;
    private static final ResourceLocation MASCARA_KUZEN =
            new ResourceLocation("welmedex", "textures/mask/mascara_kuzen_layer_1.png");

    /**
     * Runs after every GUI overlay but acts only on the hotbar one. It draws a four-ring halo
     * around a 182x22 box, fills the box with the tint, adds a pulsing 1px line above and below,
     * and finishes with opaque 6px corner strokes. On a 427-wide screen hbX = (427 - 182) / 2 =
     * 122, and hbY leaves 1px between the box and the bottom edge.
     */
    @SubscribeEvent
    public void onRenderHotbar(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Integer tintColor = getHotbarTint();
        // Null means the current race has no tint, so nothing is drawn.
        if (tintColor == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();
        int hbW = 182;
        int hbH = 22;
        int hbX = (screenW - hbW) / 2;
        int hbY = screenH - hbH - 1;

        // Keeps only the RGB bits so the halo, lines and corners can supply their own alpha; only
        // the main fill keeps the tint's own alpha.
        int baseRGB = tintColor & 0x00FFFFFF;

        // Rings are drawn from the widest (i = 4) inward, each grown by i pixels. alpha = 16 + (4
        // - i) * 6 gives 16, 22, 28, 34, so each ring is more opaque than the last, and the
        // overlapping rings stack toward the box.
        for (int i = 4; i >= 1; i--) {
            int alpha = 16 + (4 - i) * 6;
            graphics.m_280509_(hbX - i, hbY - i, hbX + hbW + i, hbY + hbH + i,
                    (alpha << 24) | baseRGB);
        }

        graphics.m_280509_(hbX, hbY, hbX + hbW, hbY + hbH, tintColor);

        // sin stays in [-1, 1], so pulse spans 0.2 to 1.0 and lineAlpha spans 40 to 200. At 0.004
        // rad per millisecond one cycle takes about 1.57 seconds, driven by wall-clock time rather
        // than frame count.
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.004) * 0.4 + 0.6);
        int lineAlpha = (int)(pulse * 200);
        int lineColor = (lineAlpha << 24) | baseRGB;
        graphics.m_280509_(hbX, hbY - 1, hbX + hbW, hbY, lineColor);
        graphics.m_280509_(hbX, hbY + hbH, hbX + hbW, hbY + hbH + 1, lineColor);

        // Each corner gets a horizontal stroke on the line above or below the box and a vertical
        // stroke in the column beside it, forced fully opaque.
        int cornerColor = 0xFF000000 | baseRGB;
        int cs = 6;
        graphics.m_280509_(hbX,           hbY - 1,         hbX + cs,           hbY,              cornerColor);
        graphics.m_280509_(hbX - 1,       hbY,             hbX,                hbY + cs,         cornerColor);
        graphics.m_280509_(hbX + hbW - cs, hbY - 1,        hbX + hbW,          hbY,              cornerColor);
        graphics.m_280509_(hbX + hbW,     hbY,             hbX + hbW + 1,      hbY + cs,         cornerColor);
        graphics.m_280509_(hbX,           hbY + hbH,        hbX + cs,           hbY + hbH + 1,    cornerColor);
        graphics.m_280509_(hbX - 1,       hbY + hbH - cs,  hbX,                hbY + hbH,        cornerColor);
        graphics.m_280509_(hbX + hbW - cs, hbY + hbH,      hbX + hbW,          hbY + hbH + 1,    cornerColor);
        graphics.m_280509_(hbX + hbW,     hbY + hbH - cs,  hbX + hbW + 1,      hbY + hbH,        cornerColor);
    }

    /**
     * Order matters: GHOUL is tested first, and HUMAN with CCG must come before plain HUMAN, or
     * CCG players would get the white tint. Any other race returns null.
     */
    private static Integer getHotbarTint() {
        if (racaAtual == Race.GHOUL) {
            return 0x44BB0000;
        }
        if (racaAtual == Race.HUMAN && faccaoAtual == Faction.CCG) {
            return 0x332255CC;
        }
        if (racaAtual == Race.HUMAN) {
            return 0x22FFFFFF;
        }
        return null;
    }

    /**
     * Replaces the first-person main hand with the selected quinque item and leaves the off hand
     * alone. The event is cancelled only after race HUMAN, faction CCG, temDoujima and
     * doujimaAtiva all pass, so in every other case, including a missing capability, the normal
     * hand renders.
     */
    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.HUMAN)    return;
            if (data.getFaction() != Faction.CCG) return;
            if (!temDoujima)                      return;
            if (!doujimaAtiva)                    return;

            Item quinqueItem;
            // Maps the selection from KeyEvents to its registered item; any other value falls back
            // to DOUJIMA.
            switch (KeyEvents.quinqueSelecionada) {
                case TSUNAGI      -> quinqueItem = ModItems.TSUNAGI.get();
                case YUKIMURA     -> quinqueItem = ModItems.YUKIMURA.get();
                case YUKIMURA_V2  -> quinqueItem = ModItems.YUKIMURA_V2.get();
                case DOUJIMA      -> quinqueItem = ModItems.DOUJIMA.get();
                case DEMON_YAMADA -> quinqueItem = ModItems.DEMON_YAMADA.get();
                default           -> quinqueItem = ModItems.DOUJIMA.get();
            }

            boolean isYukimura = KeyEvents.quinqueSelecionada == QuinqueType.YUKIMURA
                    || KeyEvents.quinqueSelecionada == QuinqueType.YUKIMURA_V2;

            // YUKIMURA and YUKIMURA_V2 use a larger scale (1.55 against 0.85) and their own
            // offsets; every other quinque shares the second set.
            float  scale = isYukimura ? 1.55F  : 0.85F;
            double tx    = isYukimura ? 0.52   : 0.56;
            double ty    = isYukimura ? -0.56  : -0.52;
            double tz    = isYukimura ? -0.8   : -0.72;

            // Cancelling suppresses the vanilla hand for this frame, and the item drawn below
            // takes its place.
            event.setCanceled(true);

            PoseStack pose = event.getPoseStack();
            pose.m_85836_();
            pose.m_85837_(tx, ty, tz);
            pose.m_85841_(scale, scale, scale);

            // Uses the event's packed light and buffer source, so the item is lit and batched with
            // the rest of the hand pass.
            mc.m_91291_().m_269128_(
                    new ItemStack(quinqueItem),
                    ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                    event.getPackedLight(),
                    OverlayTexture.f_118083_,
                    pose,
                    event.getMultiBufferSource(),
                    mc.f_91073_, 0
            );
            pose.m_85849_();
        });
    }

    /**
     * Before a player model renders, enlarges KUZEN_KAKUJA users whose kakuja is active. The local
     * player's state comes from KakujaOverlay.kakujaAtiva, while other players' state comes from
     * the capability.
     */
    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Player player = event.getEntity();
        // The local player is recognised by equal m_19879_ values; when mc has no player, every
        // player counts as remote.
        boolean isLocalPlayer = mc.f_91074_ != null
                && mc.f_91074_.m_19879_() == player.m_19879_();

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getKaguneType() != KaguneType.KUZEN_KAKUJA) return;

            boolean kakujaAtiva = isLocalPlayer
                    ? KakujaOverlay.kakujaAtiva
                    : data.isKakujaAtiva();

            if (!kakujaAtiva) return;

            PoseStack pose = event.getPoseStack();
            pose.m_252880_(0.0f, 0.0f, 0.0f);
            // Scales all three axes by KAKUJA_RENDER_SCALE on the pose stack the event supplies
            // for this player.
            pose.m_85841_(KAKUJA_RENDER_SCALE, KAKUJA_RENDER_SCALE, KAKUJA_RENDER_SCALE);
        });
    }

    /**
     * After a player model renders, decides whether that player's kagune is shown and draws the
     * matching item or items with the event's pose, buffer and light.
     */
    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Player eventPlayer = event.getEntity();
        boolean isLocalPlayer = mc.f_91074_ != null
                && mc.f_91074_.m_19879_() == eventPlayer.m_19879_();

        // For the local case, the capability and the f_20883_ angle used by the helpers are read
        // from mc's player object rather than from the event's player.
        Player player = isLocalPlayer ? mc.f_91074_ : eventPlayer;

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.GHOUL) return;
            
            // KUZEN_KAKUJA dispensa jaDespertou(); os demais tipos precisam ter despertado
            boolean isKakuja = data.getKaguneType() == KaguneType.KUZEN_KAKUJA;
            if (!isKakuja && !data.jaDespertou()) {
                return;
            }

            // For the local player either the client flag or the capability turns the kagune on;
            // for others only the capability does.
            boolean ativo = isLocalPlayer
                    ? (kaguneAtivaLocal || data.isKaguneActive())
                    : data.isKaguneActive();

            // An active kakuja forces display even when the kagune itself is off. Example: a
            // remote KUZEN_KAKUJA player with isKaguneActive false but isKakujaAtiva true still
            // passes the check and is drawn with both kakuja items.
            if (isLocalPlayer && isKakuja && KakujaOverlay.kakujaAtiva) {
                ativo = true;
            }

            if (!isLocalPlayer && isKakuja && data.isKakujaAtiva()) {
                ativo = true;
            }

            if (!ativo) return;

            KaguneType tipo = data.getKaguneType();
            PoseStack  pose    = event.getPoseStack();
            MultiBufferSource buffer = event.getMultiBufferSource();
            int light = event.getPackedLight();

            EntityRenderDispatcher dispatcher = mc.m_91290_();
            EntityRenderer<?> rawRenderer = dispatcher.m_114382_(player);

            // Players whose dispatcher renderer is not a PlayerRenderer get nothing; the instance
            // is checked here but not used.
            if (!(rawRenderer instanceof PlayerRenderer)) return;

            // Se é local player com V2 ativa, renderizar TOUKA_V2 em vez de TOUKA
            if (isLocalPlayer && KeyEvents.kaguneEstaEmV2 &&
                (tipo == KaguneType.TOUKA || tipo == KaguneType.TOUKA_V2)) {
                renderToukaV2(pose, buffer, light, player, mc);
            } else {
                // Remote TOUKA_V2 players land here and get the KAGUNE_TOUKA item, because the V2
                // branch above requires the local player.
                switch (tipo) {
                    case TOUKA, TOUKA_V2   -> renderTouka(pose, buffer, light, player, mc);
                    case TSUKIYAMA -> renderTsukiyama(pose, buffer, light, player, mc);
                    case KUZEN     -> renderKuzen(pose, buffer, light, player, mc);
                    case KUZEN_KAKUJA -> {
                        // Checks kakuja state the same way as above. When it is off, a
                        // KUZEN_KAKUJA player shown through kaguneAtivaLocal or isKaguneActive
                        // gets the plain KAGUNE_KUZEN item.
                        boolean kakujaAtivaParaEste = isLocalPlayer
                                ? KakujaOverlay.kakujaAtiva
                                : data.isKakujaAtiva();
                        if (kakujaAtivaParaEste) {
                            // Renderizar ambos os kagunes: KUZEN_KAKUJA + KUZEN_KAKUJA2
                            renderKuzenKakuja(pose, buffer, light, player, mc);
                            renderKuzenKakuja2(pose, buffer, light, player, mc);
                        } else {
                            renderKuzen(pose, buffer, light, player, mc);
                        }
                    }
                    // Other kagune types draw nothing.
                    default -> {}
                }
            }
        });
    }

    /**
     * Rotates about Axis.f_252436_ by 180 minus the player's f_20883_, so the item turns with that
     * angle. It then offsets, turns 90 degrees about Axis.f_252529_ and triples the size before
     * drawing with FIXED. Every helper opens with m_85836_ and closes with m_85849_, and new steps
     * should stay between the two.
     */
    private void renderTouka(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - player.f_20883_));
        pose.m_85837_(-0.9, 2.1, 0.3);
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
        pose.m_85841_(3.0f, 3.0f, 3.0f);
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_TOUKA.get()),
                ItemDisplayContext.FIXED, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

    /**
     * Same transforms as renderTouka, and only the item (KAGUNE_TOUKAV2) differs, so placement
     * changes must be made in both.
     */
    private void renderToukaV2(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - player.f_20883_));
        pose.m_85837_(-0.9, 2.1, 0.3);
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
        pose.m_85841_(3.0f, 3.0f, 3.0f);
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_TOUKAV2.get()),
                ItemDisplayContext.FIXED, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

    /**
     * The angle -f_20883_ + f_20885_ - f_20885_ reduces to -f_20883_ because f_20885_ cancels;
     * with f_20883_ = 30 it rotates by -30. After the offset come fixed turns of 180 about
     * Axis.f_252436_ and -90 about Axis.f_252529_. No scale is applied, so the item keeps its
     * THIRD_PERSON_RIGHT_HAND size.
     */
    private void renderTsukiyama(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-player.f_20883_ + player.f_20885_ - player.f_20885_));
        pose.m_85837_(-0.4, 0.7, 0.1);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_TSUKIYAMA.get()),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

    /**
     * Uses 170 minus f_20883_, 10 degrees off the Touka base, then a -70 tilt about Axis.f_252529_
     * and a 0.85 scale; renderKuzenKakuja repeats these numbers exactly.
     */
    private void renderKuzen(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(170.0f - player.f_20883_));
        pose.m_85837_(-0.4, 0.4, 0.0);
        pose.m_252781_(Axis.f_252529_.m_252977_(-70.0f));
        pose.m_85841_(0.85f, 0.85f, 0.85f);
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_KUZEN.get()),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

    /**
     * Same placement as renderKuzen but draws KAGUNE_KUZEN_KAKUJA; onRenderPlayer always calls it
     * together with renderKuzenKakuja2.
     */
    private void renderKuzenKakuja(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(170.0f - player.f_20883_));
        pose.m_85837_(-0.4, 0.4, 0.0);
        pose.m_252781_(Axis.f_252529_.m_252977_(-70.0f));
        pose.m_85841_(0.85f, 0.85f, 0.85f);
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_KUZEN_KAKUJA.get()),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

    /**
     * Counterpart placed at x 0.6 instead of -0.4, one unit across. It replaces the -70 tilt with
     * 90-degree turns about Axis.f_252529_ and then Axis.f_252403_. The order of those two turns
     * matters, since the second is applied in the frame the first has already turned.
     */
    private void renderKuzenKakuja2(PoseStack pose, MultiBufferSource buffer, int light, Player player, Minecraft mc) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(170.0f - player.f_20883_));
        pose.m_85837_(0.6, 0.4, 0.0);
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
        pose.m_252781_(Axis.f_252403_.m_252977_(90.0f));
        pose.m_85841_(0.85f, 0.85f, 0.85f);
        mc.m_91291_().m_269128_(
                new ItemStack(ModItems.KAGUNE_KUZEN_KAKUJA2.get()),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, light, OverlayTexture.f_118083_,
                pose, buffer, mc.f_91073_, player.m_19879_()
        );
        pose.m_85849_();
    }

}
