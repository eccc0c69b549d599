/*
 * An NPC whose interaction handler reads the player's faction from a capability, opens a dialog
 * screen for the CCG faction only, and sends any other faction a refusal chat message.
 */
package com.welmedex.entity;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.screen.YoshiuDialogScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class YoshiuNPC extends PathfinderMob {

    /**
     * Each instance gets a literal name Component with a § formatting prefix, then calls
     * m_20340_(false) and m_20331_(true).
     */
    public YoshiuNPC(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("§9Dr. Yoshiu"));
        this.m_20340_(false);
        this.m_20331_(true);
    }

    /**
     * Starts from the PathfinderMob base attributes and overrides f_22276_ to 100 and f_22279_ to
     * 0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }

    @Override public boolean m_6673_(DamageSource s) { return true; } // Imortal
    @Override public boolean m_6094_() { return false; }
    /**
     * m_7324_ and m_5997_ have empty bodies, so calls to them with an entity or an x, y, z triple
     * change nothing on this NPC.
     */
    @Override protected void m_7324_(Entity e) {}
    @Override public void m_5997_(double x, double y, double z) {}

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Returns SUCCESS at once unless m_5776_ on the level is true, so the faction check and
        // the @OnlyIn(Dist.CLIENT) dialog run on that side only.
        if (!this.m_9236_().m_5776_()) return InteractionResult.SUCCESS;

        // With no capability attached, ifPresent skips the lambda and SUCCESS is still returned.
        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> {
            // Apenas CCG desbloqueia a tela de Quinque
            if (d.getFaction() == Faction.CCG) {
                openDialog();
            } else {
                player.m_213846_(Component.m_237113_("§c[Dr. Yoshiu] §7Apenas investigadores da CCG têm acesso ao laboratório de Quinques."));
            }
        });
        return InteractionResult.SUCCESS;
    }

    @OnlyIn(Dist.CLIENT)
    private void openDialog() {
        Minecraft.m_91087_().m_91152_(new YoshiuDialogScreen());
    }
}
