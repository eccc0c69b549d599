/*
 * Draws custom floating labels above living entities whose type id starts with "entity.welmedex.",
 * and cancels their normal name tags. The render-post handler skips entities beyond a distance
 * limit. It picks a name, subtitle and colour from the entity's class or from substrings of its
 * type id, then draws one of three layouts in the entity's pose space: a pulsing boss label, a
 * plain name with subtitle, or a name above a segmented health bar. Depth testing is off while the
 * label is drawn, so it shows through walls.
 */
package com.welmedex.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.welmedex.entity.CcgNPC;
import com.welmedex.entity.EtoNPC;
import com.welmedex.entity.HumanEntity;
import com.welmedex.entity.NishikiBoss;
import com.welmedex.entity.ToukaBoss;
import com.welmedex.entity.YamadaBoss;
import com.welmedex.entity.YoshimuraNPC;
import com.welmedex.entity.YoshiuNPC;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

public class NpcNameRenderer {

    @SubscribeEvent
    public void onRenderNameTag(RenderNameTagEvent event) {
        // Denying the result stops the default name tag for these entities, so only the custom
        // label below is shown.
        if (isTokyoNpc(event.getEntity())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Post<LivingEntity, EntityModel<LivingEntity>> event) {
        LivingEntity entity = event.getEntity();
        // Uses the same namespace test as the name-tag handler, so an entity whose tag is hidden
        // always gets a label here instead.
        if (!isTokyoNpc(entity)) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when the client player field is null, since the distance check below
        // needs it.
        if (mc.f_91074_ == null) return;

        boolean isBoss = entity instanceof ToukaBoss || entity instanceof NishikiBoss || entity instanceof YamadaBoss;
        float maxDist = isBoss ? 30.0f : 20.0f;
        // Bosses stay labelled up to 30 blocks, all other entities up to 20.
        if (mc.f_91074_.m_20270_(entity) > maxDist) return;

        boolean isBossLabel = false;
        boolean isCcg = false;
        String name;
        String subtitle;
        int nameColor;
        boolean temBarra;

        if (entity instanceof EtoNPC) {
            name       = "Eto";
            subtitle   = "✦  Aogiri Tree  ✦";
            nameColor  = 0xFF4444;
            temBarra   = false;
        } else if (entity instanceof CcgNPC) {
            name       = "Agente CCG";
            subtitle   = "✦  CCG  ✦";
            nameColor  = 0x4477FF;
            temBarra   = false;
        } else if (entity instanceof YoshimuraNPC) {
            name       = "Yoshimura";
            subtitle   = "✦  Anteiku  ✦";
            nameColor  = 0xFF9922;
            temBarra   = false;
        } else if (entity instanceof YoshiuNPC) {
            name       = "Dr. Yoshiu";
            subtitle   = "✦  CCG — Pesquisador  ✦";
            nameColor  = 0x4477FF;
            temBarra   = false;
        } else if (isBoss) {
            name       = "✦ BOSS ✦";
            subtitle   = "";
            nameColor  = 0xFF2222;
            temBarra   = false;
            isBossLabel = true;
        } else {
            // Every id-matched entity, and any other entity in the namespace, takes the health bar
            // layout.
            temBarra = true;
            String id = entity.m_6095_().m_20675_();
            if (id.contains("aogiri_elite")) {
                name = "Elite Aogiri"; subtitle = "Rank A"; nameColor = 0xFF2200;
            } else if (id.contains("aogiri_soldado")) {
                name = "Soldado Aogiri"; subtitle = "Rank B"; nameColor = 0xAA1100;
            } else if (id.contains("ghoul_forte")) {
                name = "Ghoul"; subtitle = "Rank B"; nameColor = 0xFF4400;
            } else if (id.contains("ghoul_medio")) {
                name = "Ghoul"; subtitle = "Rank C"; nameColor = 0xAA2200;
            } else if (id.contains("ghoul_rua")) {
                name = "Ghoul"; subtitle = "Rank D"; nameColor = 0x771100;
            } else if (id.contains("ccg_especial_associado")) {
                name = "Investigador"; subtitle = "Classe Especial Associada"; nameColor = 0x4499FF; isCcg = true;
            } else if (id.contains("ccg_especial")) {
                name = "Investigador"; subtitle = "Classe Especial"; nameColor = 0x00CCFF; isCcg = true;
            } else if (id.contains("ccg_primeira_classe")) {
                name = "Investigador"; subtitle = "Primeira Classe"; nameColor = 0x4488FF; isCcg = true;
            } else if (id.contains("ccg_rank1")) {
                name = "Investigador"; subtitle = "Rank 1"; nameColor = 0x4477FF; isCcg = true;
            } else if (id.contains("ccg_rank2")) {
                name = "Investigador"; subtitle = "Rank 2"; nameColor = 0x3366EE; isCcg = true;
            } else if (id.contains("ccg_rank3")) {
                name = "Investigador"; subtitle = "Rank 3"; nameColor = 0x2255CC; isCcg = true;
            } else if (entity instanceof HumanEntity) {
                name = "Humano"; subtitle = ""; nameColor = 0xCCCCCC;
            } else {
                // The fallback shows the entity's own display name in grey.
                name = entity.m_7755_().getString(); subtitle = ""; nameColor = 0xAAAAAA;
            }
        }

        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();

        // The pose is pushed here and popped at the end, so the translate, rotate and scale below
        // affect only this label.
        pose.m_85836_();
        pose.m_85837_(0.0, entity.m_20206_() + 0.55, 0.0);
        pose.m_252781_(mc.m_91290_().m_253208_());
        float scale = -0.025f;
        // With the negative Y scale, a text offset of -22 sits 0.55 blocks higher than offset 0,
        // so more negative offsets are drawn higher above the head.
        pose.m_85841_(scale, scale, 0.025f);

        // Depth testing is turned back on before the pose is popped, so other rendering is not
        // left drawing through geometry.
        RenderSystem.disableDepthTest();
        Matrix4f mat = pose.m_85850_().m_252922_();

        // A boss name is drawn bold, so it is measured bold too.
        int nameW = mc.f_91062_.m_92895_(isBossLabel ? "§l" + name : name);
        int subW  = mc.f_91062_.m_92895_(subtitle);

        if (isBossLabel) {
            // Boss label with pulsing effect
            long ms = System.currentTimeMillis();
            // The sine keeps pulse between 0.7 and 1.0, so alpha swings between about 178 and 255
            // and never fades the label out.
            float pulse = (float)(Math.sin(ms * 0.004) * 0.15 + 0.85);
            int alpha = (int)(pulse * 255);
            int glowCol = (alpha << 24) | 0xFF2222;
            // The shadow uses a third of the glow alpha, for example 85 when alpha is 255, on a
            // dark red base.
            int shadowCol = ((alpha / 3) << 24) | 0x550000;

            // Shadow
            mc.f_91062_.m_271703_("§l" + name, -nameW/2f + 1, -21f, shadowCol, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            // Two shadow copies one unit left and right, drawn one unit below the main text, give
            // the bold label a soft outline.
            mc.f_91062_.m_271703_("§l" + name, -nameW/2f - 1, -21f, shadowCol, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            // Main
            mc.f_91062_.m_271703_("§l" + name, -nameW/2f, -22f, glowCol, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
        } else if (!temBarra) {
            // Subtitle and name are each centred by halving their measured widths; the name sits
            // ten units above the subtitle.
            mc.f_91062_.m_271703_(subtitle, -subW/2f, -10f, 0x888888, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            mc.f_91062_.m_271703_(name, -nameW/2f, -20f, nameColor, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
        } else {
            float hp  = entity.m_21223_();
            float max = entity.m_21233_();
            // A zero or negative max health shows a full bar instead of dividing by zero.
            float pct = max > 0 ? hp / max : 1f;

            int barW = 44;
            // The 44-wide bar is centred on the entity, spanning -22 to 22.
            int barX = -barW / 2;

            // Drop shadow for text
            mc.f_91062_.m_271703_(name, -nameW/2f + 1, -24f, 0xFF000000, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            // Main name
            mc.f_91062_.m_271703_(name, -nameW/2f, -25f, nameColor | 0xFF000000, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            // Subtitle
            if (!subtitle.isEmpty()) {
                // The subtitle is centred by its own width measured without the colour prefix.
                mc.f_91062_.m_271703_("§8" + subtitle, -mc.f_91062_.m_92895_(subtitle)/2f, -15f, 0xFF444444, false, mat, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
            }

            // For example, at half health fillW is 22, half the bar; the cast truncates, so 0.99
            // of 44 gives 43.
            int fillW = (int)(barW * pct);

            // Shadow / border
            drawRect(pose, barX - 2, -7, barX + barW + 2, 3, 0xFF000000);
            // Background
            drawRect(pose, barX - 1, -6, barX + barW + 1, 2, isCcg ? 0xFF000A1A : 0xFF1A0000);
            // Fill
            drawRect(pose, barX, -5, barX + fillW, 1, isCcg ? getCcgHpColor(pct) : getHpColor(pct));
            // Highlight
            drawRect(pose, barX, -5, barX + fillW, -3, 0x44FFFFFF);
            // Bright tip
            if (fillW > 0) drawRect(pose, barX + fillW - 1, -5, barX + fillW, 1, 0x55FFFFFF);
            // Dividers
            for (int i = 1; i < 4; i++) {
                int lx = barX + (barW / 4) * i;
                // With barW 44 the quarter step is 11, so dividers sit at -11, 0 and 11.
                drawRect(pose, lx, -5, lx + 1, 1, 0x22000000);
            }
        }

        RenderSystem.enableDepthTest();
        pose.m_85849_();
    }

    private boolean isTokyoNpc(Entity e) {
        // Only entity types registered under the welmedex namespace get the custom label.
        return e.m_6095_().m_20675_().startsWith("entity.welmedex.");
    }

    /**
     * Thresholds are strict, so exactly 0.6 takes the middle colour and exactly 0.3 takes the
     * last.
     */
    private int getHpColor(float pct) {
        if (pct > 0.6f) return 0xFFCC0000;
        if (pct > 0.3f) return 0xFFDD4400;
        return 0xFFFF1100;
    }

    /**
     * Same bands as getHpColor, but in blues for CCG investigators.
     */
    private int getCcgHpColor(float pct) {
        if (pct > 0.6f) return 0xFF0055CC;
        if (pct > 0.3f) return 0xFF0099DD;
        return 0xFF00CCFF;
    }

    /**
     * Builds and submits a separate position-colour quad batch for every rectangle, so each call
     * is drawn at once rather than batched with the text buffers.
     */
    private void drawRect(PoseStack pose, int x1, int y1, int x2, int y2, int color) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.enableBlend();
        Matrix4f mat = pose.m_85850_().m_252922_();
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // The colour is read as ARGB, so the top byte is alpha; a colour with no alpha bits, such
        // as 0x22000000 without its top byte, would be fully transparent.
        float a = ((color >> 24) & 0xFF) / 255f;
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        // Corners go top-left, bottom-left, bottom-right, top-right, forming one quad in the
        // current pose matrix.
        buf.m_252986_(mat, x1, y1, 0).m_85950_(r, g, b, a).m_5752_();
        buf.m_252986_(mat, x1, y2, 0).m_85950_(r, g, b, a).m_5752_();
        buf.m_252986_(mat, x2, y2, 0).m_85950_(r, g, b, a).m_5752_();
        buf.m_252986_(mat, x2, y1, 0).m_85950_(r, g, b, a).m_5752_();
        Tesselator.m_85913_().m_85914_();
    }
}
