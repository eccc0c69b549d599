/*
 * Defines an NPC whose only goals turn its head, and which sorts an interacting player by the race
 * and faction held in the player data capability. The server sends a refusal to any race other
 * than HUMAN. On the client, abrirTela offers Faction.CCG to a human with no faction or
 * INDEPENDENTE, opens the CCG MissionScreen for a CCG member, or shows a chat line to a human of
 * any other faction.
 */
package com.welmedex.entity;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;
import com.welmedex.screen.FactionDialogScreen;
import com.welmedex.screen.MissionScreen;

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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class CcgNPC extends PathfinderMob {

    public CcgNPC(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20331_(true);
        this.m_20340_(false);
        this.m_21557_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets f_22276_ to 100.0 and f_22279_ to 0.0; EntityAttributeHandler registers the built
        // result under ModEntities.CCG_AGENT.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {
        // Only these two goals are added, both about where it looks; none of the movement or
        // targeting goals the CCG rank classes use appear here.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Server-side validation
        if (!this.m_9236_().m_5776_()) {
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                if (data.getRace() != Race.HUMAN) {
                    player.m_213846_(Component.m_237113_("§9Agente CCG: §bGhouls não são recrutados. São eliminados."));
                }
            });
        }
        if (this.m_9236_().m_5776_()) {
            // A non-human returns early inside abrirTela, so that player sees the refusal only
            // once, from the server branch above.
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(this::abrirTela);
        }
        // The hand is never read, and the result depends only on the side flag that picked the
        // branch, not on race or faction.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /**
     * Client-only, like YoshiuNPC.openDialog: the screen and Minecraft classes stay out of this
     * class on a dedicated server, so it must stay behind the side check above.
     */
    @OnlyIn(Dist.CLIENT)
    private void abrirTela(IPlayerData data) {
        if (data.getRace() != Race.HUMAN) return;
        Faction faction = data.getFaction();
        if (faction == Faction.NONE || faction == Faction.INDEPENDENTE) {
            Minecraft.m_91087_().m_91152_(new FactionDialogScreen(Faction.CCG,
                    "A CCG precisa de investigadores determinados como você. " +
                    "Temos treinamento, equipamentos e uma missão clara: proteger os humanos dos ghouls. " +
                    "Está pronto para servir?"));
        } else if (faction == Faction.CCG) {
            Minecraft.m_91087_().m_91152_(new MissionScreen(Faction.CCG));
        } else {
            // Reached by a human in any faction other than NONE, INDEPENDENTE or CCG; the line is
            // added on the client through Minecraft.m_91087_().f_91074_, not sent by the server.
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("§9Agente CCG: §bVocê já serve a outra causa."));
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    /**
     * The three members below are fixed: m_6094_ is always false, and m_7324_ and m_5997_ ignore
     * their arguments, so calls to them change nothing here.
     */
    public boolean m_6094_() { return false; }
    protected void m_7324_(Entity entity) {}
    public void m_5997_(double x, double y, double z) {}
}
