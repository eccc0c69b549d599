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

/**
 * YoshimuraNPC - NPC PASSIVO (sem comportamento hostil)
 * Oferece missões para Ghouls do Anteiku.
 */
public class YoshimuraNPC extends PathfinderMob {

    public YoshimuraNPC(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Made invulnerable and kept in place. Movement speed is also 0, and push handling is
        // disabled below.
        this.m_20331_(true);
        this.m_20340_(false);
        this.m_21557_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 100.0)
            .m_22268_(Attributes.f_22279_, 0.0); // Parado
    }

    @Override
    protected void m_8099_() {
        // Apenas olha para o jogador — sem atacar
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Server side only warns non-ghouls. Ghouls get nothing from the server branch.
        if (!m_9236_().m_5776_()) {
            // Avisa quem não é ghoul de que o lugar é reservado
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                if (data.getRace() != Race.GHOUL) {
                    player.m_213846_(Component.m_237113_(
                        "§6Yoshimura: §eEste lugar é um refúgio para os nossos."
                    ));
                }
            });
        }

        // Screens open only on the logical client, since Minecraft client classes are used here.
        if (m_9236_().m_5776_()) {
            // Ghoul sem facção vai para a escolha; membro do Anteiku vê as missões
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(this::abrirTela);
        }

        // Reports success on the client and consume on the server, so both sides handle the click.
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    /**
     * Client-only, like YoshiuNPC.openDialog: the screen and Minecraft classes stay out of this
     * class on a dedicated server, so it must stay behind the side check above.
     */
    @OnlyIn(Dist.CLIENT)
    private void abrirTela(IPlayerData data) {
        if (data.getRace() == Race.GHOUL) {
            Faction f = data.getFaction();
            // Players with no faction or the independent faction are offered to join the
            // Anteiku. Members see missions, and other factions get a refusal line.
            if (f == Faction.NONE || f == Faction.INDEPENDENTE) {
                net.minecraft.client.Minecraft.m_91087_().m_91152_(
                    new FactionDialogScreen(Faction.ANTEIKU,
                        "Aqui não há guerra, não há ódio. Apenas pessoas tentando sobreviver com dignidade. " +
                        "O Anteiku sempre terá um lugar para quem busca paz.")
                );
            } else if (f == Faction.ANTEIKU) {
                net.minecraft.client.Minecraft.m_91087_().m_91152_(
                    new MissionScreen(Faction.ANTEIKU)
                );
            } else {
                net.minecraft.client.Minecraft.m_91087_().f_91074_.m_213846_(
                    Component.m_237113_("§6Yoshimura: §eVocê já encontrou outro caminho.")
                );
            }
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // NPC imortal — não pode ser morto
        return true;
    }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    protected void m_7324_(Entity entity) { /* sem empurrar entidades */ }

    @Override
    public void m_5997_(double x, double y, double z) { /* não pode ser empurrado */ }
}
