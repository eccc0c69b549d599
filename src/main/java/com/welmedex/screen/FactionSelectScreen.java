/*
 * Offers a faction choice that depends on the race passed in: HUMAN gets CCG or INDEPENDENTE, and
 * any other race gets AOGIRI, ANTEIKU or INDEPENDENTE. Each button stores the choice in the player
 * capability, sends PacketSyncPlayer and closes the screen.
 */
package com.welmedex.screen;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.Race;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketSyncPlayer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FactionSelectScreen extends Screen {

    private final Race race;

    public FactionSelectScreen(Race race) {
        super(Component.m_237113_("Escolha sua Facção"));
        this.race = race;
    }

    @Override
    protected void m_7856_() {
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;

        List<Faction> opcoes = race == Race.HUMAN
            ? List.of(Faction.CCG, Faction.INDEPENDENTE)
            : List.of(Faction.AOGIRI, Faction.ANTEIKU, Faction.INDEPENDENTE);

        // Each button is 120 wide with 10-pixel gaps, so three options span 380 (startX = cx −
        // 190) and two span 250.
        int totalW = opcoes.size() * 120 + (opcoes.size() - 1) * 10;
        int startX = cx - totalW / 2;

        for (int i = 0; i < opcoes.size(); i++) {
            Faction f = opcoes.get(i);
            // The buttons step 130 apart horizontally and sit 10 below centre.
            m_142416_(Button.m_253074_(
                Component.m_237113_(labelPara(f)),
                btn -> selectFaction(f))
                .m_252987_(startX + i * 130, cy + 10, 120, 30)
                .m_253136_());
        }
    }

    private String labelPara(Faction f) {
        switch (f) {
            case CCG:          return "⚔  CCG";
            case AOGIRI:       return "💀  Aogiri Tree";
            case ANTEIKU:      return "☕  Anteiku";
            // INDEPENDENTE and any other value fall through to this label.
            default:           return "🌙  Independente";
        }
    }

    private void selectFaction(Faction f) {
        assert f_96541_ != null;
        if (f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> {
                cap.setFaction(f);
            });
            // The packet is sent even when the capability is absent, as long as f_91074_ exists.
            ModNetwork.sendToServer(new PacketSyncPlayer(null, f));
        }
        // The screen closes whether or not a player was present.
        f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        m_280273_(g);
        String msg = race == Race.HUMAN
            ? "§9A quem você servirá, investigador?"
            : "§4Onde sua fome encontrará lar?";
        g.m_280137_(f_96547_, msg, f_96543_ / 2, f_96544_ / 2 - 40, 0xFFFFFF);
        super.m_88315_(g, mx, my, delta);
    }

    @Override
    public boolean m_6913_() { return false; }
}
