/*
 * Screen that reads the player's capability data, draws a framed summary of race, faction, stats
 * and RC progress, and offers buttons that ask the server to raise a stat. m_7856_ builds the row
 * of invest buttons, and m_88315_ redraws the whole panel on every call. Both re-fetch the
 * capability into the shared data field first and do nothing while it is absent. Button clicks go
 * through invest, which checks points against the local cost before calling
 * ModNetwork.sendStatInvest. The calc helpers turn raw stat levels into the derived numbers shown
 * under the "valores reais" divider, and renderRCBar and getKaguneStatus describe ghoul kagune
 * progress.
 */
package com.welmedex.screen;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

public class StatusScreen extends Screen {

    /**
     * Capability of the local player, refreshed at the start of both m_7856_ and m_88315_. It
     * stays null until the capability is present, which makes m_7856_, m_88315_ and invest return
     * early.
     */
    private IPlayerData data;

    /**
     * Panel size and layout metrics: the panel is BOX_W by BOX_H, the left column is LEFT_W wide,
     * and LH is the vertical step between text rows.
     */
    private static final int BOX_W = 380;
    private static final int BOX_H = 230;
    private static final int LEFT_W = 96;
    private static final int PAD = 8;
    private static final int LH = 10;

    public StatusScreen() {
        super(Component.m_237113_("Status"));
    }

    @Override
    protected void m_7856_() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // ifPresent only assigns when the capability exists, so a capability found earlier is kept
        // if it is absent now; data is null only when none was ever found.
        f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> this.data = cap);
        if (data == null) return;

        boolean ghoul = data.getRace() == Race.GHOUL;
        boolean isCCG = data.getFaction() == Faction.CCG;
        // The panel is centred: with f_96543_ = 480, cx = 240 and bx = 240 - 190 = 50. btnY puts
        // the buttons 22 above the panel's bottom edge.
        int cx = this.f_96543_ / 2;
        int bx = cx - BOX_W / 2;
        int by = this.f_96544_ / 2 - BOX_H / 2;
        int btnY = by + BOX_H - 22;
        // Here rx and rw describe the right-hand column (rw = 380 - 96 - 8 = 276). The draw code
        // computes its own rx = bx + 104 and rw = 272, so buttons and text are not positioned from
        // the same numbers.
        int rx = bx + LEFT_W + 4;
        int rw = BOX_W - LEFT_W - 8;

        // Ghoul is tested before CCG, so a ghoul in the CCG faction gets the kagune button, while
        // m_88315_ picks accent colours and header with CCG first.
        if (ghoul) {
            // Five buttons with 3-unit gaps: (276 - 12) / 5 = 52 each, taking 5*52 + 4*3 = 272 of
            // the 276 available.
            int btnW = (rw - 12) / 5;
            // Each button passes a short stat key to invest; the key must stay paired with a
            // matching case in both of invest's switches.
            m_142416_(Button.m_253074_(Component.m_237113_("+ Força"), b -> invest("str"))
                    .m_252987_(rx, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Defesa"), b -> invest("def"))
                    .m_252987_(rx + btnW + 3, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Vida"), b -> invest("hp"))
                    .m_252987_(rx + (btnW + 3) * 2, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Veloc."), b -> invest("spd"))
                    .m_252987_(rx + (btnW + 3) * 3, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Kagune"), b -> invest("kag"))
                    .m_252987_(rx + (btnW + 3) * 4, btnY, btnW, 16).m_253136_());
        } else if (isCCG) {
            int btnW = (rw - 12) / 5;
            m_142416_(Button.m_253074_(Component.m_237113_("+ Força"), b -> invest("str"))
                    .m_252987_(rx, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Defesa"), b -> invest("def"))
                    .m_252987_(rx + btnW + 3, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Vida"), b -> invest("hp"))
                    .m_252987_(rx + (btnW + 3) * 2, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Veloc."), b -> invest("spd"))
                    .m_252987_(rx + (btnW + 3) * 3, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Quinque"), b -> invest("qui"))
                    .m_252987_(rx + (btnW + 3) * 4, btnY, btnW, 16).m_253136_());
        } else {
            // Four buttons only: (276 - 9) / 4 = 66 each, 4*66 + 3*3 = 273 wide.
            int btnW = (rw - 9) / 4;
            m_142416_(Button.m_253074_(Component.m_237113_("+ Força"), b -> invest("str"))
                    .m_252987_(rx, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Defesa"), b -> invest("def"))
                    .m_252987_(rx + btnW + 3, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Vida"), b -> invest("hp"))
                    .m_252987_(rx + (btnW + 3) * 2, btnY, btnW, 16).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+ Veloc."), b -> invest("spd"))
                    .m_252987_(rx + (btnW + 3) * 3, btnY, btnW, 16).m_253136_());
        }
    }

    /**
     * Gates a stat purchase on the locally held points, then hands the request to the network
     * layer.
     */
    private void invest(String stat) {
        if (data == null) return;
        // The keys kag and qui are widened to kagune and quinque for the server message; str, def,
        // hp and spd go through unchanged.
        String serverStat = switch (stat) { case "kag" -> "kagune"; case "qui" -> "quinque"; default -> stat; };
        // Cost comes from the capability's own cost getters; an unrecognised key falls back to a
        // cost of 1.
        int cost = switch (stat) {
            case "str" -> data.getStrengthCost();   case "def" -> data.getDefenseCost();
            case "hp"  -> data.getMaxHealthCost();  case "spd" -> data.getSpeedCost();
            case "kag" -> data.getKaguneUpCost();   case "qui" -> data.getQuinqueUpCost();
            default -> 1;
        };
        // With 3 points and a strength cost of 5 nothing is sent; the check uses only the data
        // held on this side.
        if (data.getPoints() < cost) return;
        ModNetwork.sendStatInvest(serverStat);
        m_232761_();
    }

    /**
     * Bare-hand damage: 2 plus half a point per strength level, so strength 10 gives 7.0.
     */
    private float calcDanoBase(IPlayerData d) { return 2.0f + d.getStrength() * 0.5f; }
    /**
     * Max health: 20 plus 2 per health level, so level 5 shows 30 HP.
     */
    private float calcVida(IPlayerData d) { return 20.0f + (d.getMaxHealth() * 2.0f); }
    /**
     * Defence percent at half a point per level, capped at 90: level 40 gives 20.0, level 200
     * gives 90.0.
     */
    private float calcDefesa(IPlayerData d) { return Math.min(d.getDefense() * 0.5f, 90.0f); }
    /**
     * Speed: 0.10 plus 0.01 per level, so level 5 shows 0.15.
     */
    private float calcVelocidade(IPlayerData d) { return 0.10f + (d.getSpeed() * 0.01f); }
    /**
     * Kagune damage is 0 without a kagune type. Otherwise it is the level times 1.5 with a floor
     * of 6, scaled by the type's multiplier: level 3 gives 4.5, raised to 6; level 10 gives 15.
     */
    private float calcDanoKagune(IPlayerData d) {
        KaguneType kt = d.getKaguneType();
        if (kt == null || kt == KaguneType.NONE) return 0;
        float base = Math.max(6.0f, d.getKaguneLevel() * 1.5f);
        return (float)(base * kt.getMultiplicador());
    }
    /**
     * Quinque damage is 0 with no quinque selected; otherwise the quinque type computes the bonus
     * from the quinque level.
     */
    private float calcDanoQuinque(IPlayerData d) {
        QuinqueType q = d.getQuinqueSelecionada();
        if (q == null || q == QuinqueType.NONE) return 0;
        return (float) q.getDanoBonus(d.getQuinqueLevel());
    }

    /**
     * Redraws the whole panel from the current capability on each call; draw order matters because
     * later fills paint over earlier ones.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        f_96541_.f_91074_.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(cap -> this.data = cap);
        if (data == null) return;

        boolean ghoul = data.getRace() == Race.GHOUL;
        boolean isCCG = data.getFaction() == Faction.CCG;
        int cx = this.f_96543_ / 2;
        int bx = cx - BOX_W / 2;
        int by = this.f_96544_ / 2 - BOX_H / 2;
        // Accent colours pick CCG first, then ghoul, then grey for everyone else. accentDim is the
        // darker shade used for the header and column borders.
        int accentColor = isCCG ? 0xFF1155CC : ghoul ? 0xFFCC0000 : 0xFF888888;
        int accentDim   = isCCG ? 0xFF0033AA : ghoul ? 0xFF880000 : 0xFF555555;

        // BG
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);
        // The shadow is the panel rectangle shifted 4 right and down. It is drawn before the
        // panel, so only its offset edge shows.
        g.m_280509_(bx+4, by+4, bx+BOX_W+4, by+BOX_H+4, 0x55000000);
        g.m_280509_(bx,by,bx+BOX_W,by+BOX_H, 0xF00A0A0A);
        // Four 2-unit accent strips along the edges form the frame, and drawCorner adds inward
        // L-shaped marks at the four corners.
        g.m_280509_(bx,by,bx+BOX_W,by+2, accentColor);
        g.m_280509_(bx,by+BOX_H-2,bx+BOX_W,by+BOX_H, accentColor);
        g.m_280509_(bx,by,bx+2,by+BOX_H, accentColor);
        g.m_280509_(bx+BOX_W-2,by,bx+BOX_W,by+BOX_H, accentColor);
        drawCorner(g,bx,by,1,accentColor); drawCorner(g,bx+BOX_W,by,2,accentColor);
        drawCorner(g,bx,by+BOX_H,3,accentColor); drawCorner(g,bx+BOX_W,by+BOX_H,4,accentColor);

        // Header
        int headerH = 16;
        // The header band is 16 high; a faint light strip on top and a dark strip at its bottom
        // give it a bevel.
        g.m_280509_(bx+2,by+2,bx+BOX_W-2,by+2+headerH,accentDim);
        g.m_280509_(bx+2,by+2,bx+BOX_W-2,by+4,0x22FFFFFF);
        g.m_280509_(bx+2,by+2+headerH-2,bx+BOX_W-2,by+2+headerH,0x22000000);
        String headerTxt = isCCG ? "§b§lC C G" : ghoul ? "§c§lG H O U L" : "§7§lH U M A N O";
        g.m_280137_(f_96547_, headerTxt, cx, by+6, 0xFFFFFF);

        // Content of both columns starts 4 below the header.
        int contentY = by+headerH+4;

        // ═══ COLUNA ESQUERDA ═══
        int lx = bx+2, lw = LEFT_W-4, lTop = contentY, lBot = by+BOX_H-4;
        g.m_280509_(lx,lTop,lx+lw,lBot, 0x33000000);
        g.m_280509_(lx,lTop,lx+lw,lTop+1, accentDim);
        g.m_280509_(lx,lBot-1,lx+lw,lBot, accentDim);
        g.m_280509_(lx,lTop,lx+1,lBot, accentDim);
        g.m_280509_(lx+lw-1,lTop,lx+lw,lBot, accentDim);

        // The portrait is a square lw - 8 wide (84 with LEFT_W 96) with a 1-unit accent outline.
        // The figure is anchored at its horizontal centre, 2 above the bottom edge.
        int portraitSize = lw-8, portraitX = lx+4, portraitY = lTop+4;
        g.m_280509_(portraitX,portraitY,portraitX+portraitSize,portraitY+portraitSize,0x55111111);
        g.m_280509_(portraitX,portraitY,portraitX+portraitSize,portraitY+1,accentColor);
        g.m_280509_(portraitX,portraitY+portraitSize-1,portraitX+portraitSize,portraitY+portraitSize,accentColor);
        g.m_280509_(portraitX,portraitY,portraitX+1,portraitY+portraitSize,accentColor);
        g.m_280509_(portraitX+portraitSize-1,portraitY,portraitX+portraitSize,portraitY+portraitSize,accentColor);
        renderPlayerPortrait(g, portraitX+portraitSize/2, portraitY+portraitSize-2, portraitSize);

        int nameY = portraitY+portraitSize+4;
        int rankColor = isCCG ? 0x4488FF : 0xFFAA22;
        String pName = f_96541_.f_91074_.m_7755_().getString();
        // Names measuring wider than lw - 4 are shortened with m_92834_ to lw - 10 and get '..'
        // appended, leaving room for the dots.
        String dName = f_96547_.m_92895_(pName) > lw-4 ? f_96547_.m_92834_(pName,lw-10)+".." : pName;
        g.m_280137_(f_96547_,"§f"+dName, lx+lw/2,nameY,0xFFFFFF);
        g.m_280137_(f_96547_,(ghoul?"§c":isCCG?"§b":"§7")+data.getRace().name(), lx+lw/2,nameY+10,0xAAAAAA);
        g.m_280137_(f_96547_,"§8Rank §r"+data.getRank(), lx+lw/2,nameY+20,rankColor);
        g.m_280137_(f_96547_,"§8Rep §e"+data.getReputation(), lx+lw/2,nameY+30,0xFFDD44);
        // The fifth line shows the kagune level for ghouls or the quinque level for CCG; other
        // players get no fifth line.
        if (ghoul) g.m_280137_(f_96547_,"§8Kag §cNv."+data.getKaguneLevel(), lx+lw/2,nameY+40,0xFF4444);
        else if (isCCG) g.m_280137_(f_96547_,"§8Qnq §bNv."+data.getQuinqueLevel(), lx+lw/2,nameY+40,0x4488FF);

        // A highlighted strip at the column bottom appears only while unspent points remain;
        // otherwise a dim '0 pts' is shown.
        if (data.getPoints()>0) {
            g.m_280509_(lx+1,lBot-14,lx+lw-1,lBot-1, ghoul?0x44440000:0x44001144);
            g.m_280137_(f_96547_,"§a✦ §f"+data.getPoints()+" §aPTS", lx+lw/2,lBot-11,0x44FF88);
        } else g.m_280137_(f_96547_,"§80 pts", lx+lw/2,lBot-11,0x444444);

        // Divisor
        int divX = bx+LEFT_W;
        g.m_280509_(divX, contentY, divX+1, by+BOX_H-4, accentDim);
        g.m_280509_(divX+1, contentY, divX+2, by+BOX_H-4, 0x11FFFFFF);

        // The right column starts 8 past the divider; col2 splits it in half for the two-column
        // key/value rows.
        int rx = divX + 8;
        int rw = BOX_W-LEFT_W-12;
        int ry = contentY+2;
        int col1 = rx, col2 = rx + rw/2;
        int rcColor = ghoul ? 0xFF4444 : 0x4488FF;

        drawKV(g,"Facção",data.getFaction().name(),rx,ry,0xCCCCCC);
        drawKV(g,"RC Cells",data.getRcCells()+" RC",col2,ry,rcColor);
        // Each block is followed by a 1-unit faint separator and a 3-unit gap before the next row.
        ry+=LH+1;
        g.m_280509_(rx,ry,rx+rw,ry+1,0x22FFFFFF);
        ry+=3;

        if (ghoul) {
            KaguneType kt = data.getKaguneType();
            // kaguneType pode ser null antes do despertar
            if (data.jaDespertou() && kt != null && kt != KaguneType.NONE) {
                drawKV(g,"Kagune",resolveKaguneNome(kt),rx,ry,kt.getCor());
                drawKV(g,"Tipo",kt.getTipo(),col2,ry,0xAAAAAA);
                ry+=LH;
                double mult = kt.getMultiplicador();
                // The label is chosen by comparing the multiplier to the kakuja and V2 constants;
                // any other multiplier shows the x0.8 label.
                String mLabel = mult==KaguneType.MULTIPLICADOR_KAKUJA?"§4x2.2 KAKUJA":mult==KaguneType.MULTIPLICADOR_V2?"§ex1.4 V2":"§7x0.8";
                drawKV(g,"Mult",mLabel,rx,ry,0xAAAAAA);
            } else {
                drawKV(g,"Kagune","§8Desconhecida",rx,ry,0x666666);
            }
        } else if (isCCG) {
            QuinqueType q = data.getQuinqueSelecionada();
            String qName = (q!=null&&q!=QuinqueType.NONE)?q.getNome():"§8Nenhuma";
            drawKV(g,"Quinque",qName,rx,ry,0x4488FF);
        }
        ry+=LH+1;
        g.m_280509_(rx,ry,rx+rw,ry+1,0x22FFFFFF);
        ry+=3;

        // Each stat row shows the current level and, after the arrow, the cost of the next level,
        // read from the same getters invest uses.
        drawStatInvest(g,"Força",data.getStrength(),data.getStrengthCost(),col1,ry,0xFF6666);
        drawStatInvest(g,"Defesa",data.getDefense(),data.getDefenseCost(),col2,ry,0x66AAFF);
        ry+=LH;
        drawStatInvest(g,"Vida",data.getMaxHealth(),data.getMaxHealthCost(),col1,ry,0x66FF88);
        drawStatInvest(g,"Veloc.",data.getSpeed(),data.getSpeedCost(),col2,ry,0xFFEE44);
        ry+=LH;
        if (ghoul) {
            drawStatInvest(g,"Kagune",data.getKaguneLevel(),data.getKaguneUpCost(),col1,ry,0xFF4444);
            // Mostra apenas o nível, não o tipo
        } else if (isCCG) {
            drawStatInvest(g,"Quinque",data.getQuinqueLevel(),data.getQuinqueUpCost(),col1,ry,0x4488FF);
        }
        ry+=LH+2;

        g.m_280509_(rx,ry,rx+rw,ry+1,0x22FFFFFF);
        // Everything under this divider is computed by the calc helpers rather than read directly.
        g.m_280137_(f_96547_,"§8valores reais",rx+rw/2,ry+2,0x333333);
        ry+=LH+2;

        drawKV(g,"Vida",String.format("§a%.0f HP",calcVida(data)),col1,ry,0x66FF88);
        drawKV(g,"Def",String.format("§b%.1f%%",calcDefesa(data)),col2,ry,0x66AAFF);
        ry+=LH;
        drawKV(g,"Vel",String.format("§e%.2f",calcVelocidade(data)),col1,ry,0xFFEE44);
        drawKV(g,"Mão",String.format("§c%.1f",calcDanoBase(data)),col2,ry,0xFF6666);
        ry+=LH;

        // Ghouls see kagune damage with its multiplier and the rank's regeneration text. CCG
        // members see quinque damage and the reputation still needed for the next threshold.
        if (ghoul) {
            float danoK = calcDanoKagune(data);
            double mult = KaguneType.multiplicadorDe(data.getKaguneType());
            // The damage colour follows the same multiplier comparison as the Mult label above.
            int danoColor = mult==KaguneType.MULTIPLICADOR_KAKUJA?0xFF2200:mult==KaguneType.MULTIPLICADOR_V2?0xFFCC00:0xFF4444;
            drawKV(g,"Kagune",String.format("§c%.1f §8(x%.1f)",danoK,mult),col1,ry,danoColor);
            drawKV(g,"Regen",getRegenDesc(data.getRank()),col2,ry,0xFF6666);
        } else if (isCCG) {
            float danoQ = calcDanoQuinque(data);
            QuinqueType q = data.getQuinqueSelecionada();
            String qLabel = (q!=null&&q!=QuinqueType.NONE)?q.getNome():"Quinque";
            drawKV(g,qLabel,String.format("§b%.1f",danoQ),col1,ry,0x4488FF);
            drawKV(g,"Próx.","§b+"+getNextCCGRank(data.getReputation()),col2,ry,0x4488FF);
        }
        ry+=LH+2;

        g.m_280509_(rx,ry,rx+rw,ry+1,0x22FFFFFF);
        ry+=3;
        // The progress bar spans rw - 2 and is 5 high.
        int barW=rw-2, barH=5;

        if (ghoul) {
            KaguneType kt = data.getKaguneType();
            int rc=data.getRcCells();
            g.m_280488_(f_96547_,"§8Kagune: "+getKaguneStatus(data,kt,rc),col1,ry,0xFFFFFF);
            ry+=LH;
            renderRCBar(g,rx,ry,barW,barH,rc,kt,data);
        } else {
            g.m_280488_(f_96547_,"§8RC Cells: §b"+data.getRcCells(),col1,ry,0xFFFFFF);
            ry+=LH;
            // The non-ghoul bar fills in proportion to RC cells out of 4000 and is clamped at
            // full: with barW 270, 2000 RC fills 135.
            int fill=Math.min((int)(data.getRcCells()/4000.0f*barW),barW);
            g.m_280509_(rx,ry,rx+barW,ry+barH,0x33000000);
            g.m_280509_(rx,ry,rx+fill,ry+barH,0xBB0044AA);
            g.m_280509_(rx,ry,rx+barW,ry+1,0x11FFFFFF);
        }

        // Superclass drawing runs last, so it lands on top of the panel.
        super.m_88315_(g,mx,my,delta);
    }

    /**
     * Draws the player model inside the portrait box. Any exception from drawing is swallowed, so
     * the rest of the panel still renders.
     */
    private void renderPlayerPortrait(GuiGraphics g, int centerX, int feetY, int size) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        try {
            // Model scale follows the box: size 84 gives 84 / 2.8 = 30, and it never drops below
            // 1.
            int scale = Math.max(1, (int)(size / 2.8f));
            // The body is turned half a turn around Y and then around X; the head rotation is left
            // as identity.
            Quaternionf bodyRot = new Quaternionf().rotateY(3.1415927f).rotateX(3.1415927f);
            Quaternionf headRot = new Quaternionf();
            InventoryScreen.m_280432_(g, centerX, feetY, scale, bodyRot, headRot, f_96541_.f_91074_);
        } catch (Exception ignored) {}
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // M and Escape both close the screen and consume the key; all other keys go to the
        // superclass.
        if (keyCode == GLFW.GLFW_KEY_M || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_(); return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override public boolean m_7043_() { return false; }

    /**
     * dir 1 to 4 match the call sites' top-left, top-right, bottom-left and bottom-right corners.
     * Each draws two 6-long, 1-wide strokes inset 3 from the corner so they point inward, and any
     * other dir draws nothing.
     */
    private void drawCorner(GuiGraphics g, int x, int y, int dir, int color) {
        int s=6;
        switch(dir) {
            case 1: g.m_280509_(x+3,y+3,x+3+s,y+4,color);   g.m_280509_(x+3,y+3,x+4,y+3+s,color);   break;
            case 2: g.m_280509_(x-3-s,y+3,x-3,y+4,color);   g.m_280509_(x-4,y+3,x-3,y+3+s,color);   break;
            case 3: g.m_280509_(x+3,y-4,x+3+s,y-3,color);   g.m_280509_(x+3,y-3-s,x+4,y-3,color);   break;
            case 4: g.m_280509_(x-3-s,y-4,x-3,y-3,color);   g.m_280509_(x-4,y-3-s,x-3,y-3,color);   break;
        }
    }

    /**
     * Chooses one of five looks from the kagune type and RC: fully lit bars for the kakuja and V2
     * forms, a progress bar towards the next form for Kuzen or Touka once RC reaches 4000, and
     * otherwise progress towards 4000.
     */
    private void renderRCBar(GuiGraphics g, int bx, int by, int barW, int barH, int rc, KaguneType kt, IPlayerData d) {
        boolean isTouka   = kt == KaguneType.TOUKA;
        boolean isV2      = kt == KaguneType.TOUKA_V2;
        boolean isKuzen   = kt == KaguneType.KUZEN;
        boolean isKakuja  = kt == KaguneType.KUZEN_KAKUJA;

        if (isKakuja) {
            g.m_280509_(bx,by,bx+barW,by+barH, 0xBB880000);
            g.m_280509_(bx,by,bx+barW,by+1, 0x33FF0000);
            g.m_280488_(f_96547_,"§4✦ §c§lKAKUJA §4— §cK p/ ativar", bx, by+barH+2, 0x880000);
        } else if (isV2) {
            g.m_280509_(bx,by,bx+barW,by+barH, 0xBB886600);
            g.m_280509_(bx,by,bx+barW,by+1, 0x33FFCC00);
            g.m_280488_(f_96547_,"§6✦ §e§lTOUKA V2 §6— §eR p/ ativar", bx, by+barH+2, 0x997700);
        } else if (isKuzen && rc>=4000) {
            int kakujaRc = KaguneType.RC_KUZEN_KAKUJA;
            // Progress counts only RC beyond 4000, as a fraction of the span from 4000 to
            // RC_KUZEN_KAKUJA. It is capped at 1, so excess RC just fills the bar.
            float pct = Math.min((float)(rc-4000)/(kakujaRc-4000),1.0f);
            int fill = (int)(pct*barW);
            g.m_280509_(bx,by,bx+barW,by+barH, 0x33000000);
            if (fill>0) {
                g.m_280509_(bx,by,bx+fill,by+barH, 0xBB880000);
                g.m_280509_(bx,by,bx+fill,by+1, 0x22FF0000);
            }
            // Once no RC is missing, the count text is replaced by the awakening notice.
            int falta = Math.max(0,kakujaRc-rc);
            g.m_280488_(f_96547_, falta>0?"§8"+rc+" §7/ §c160k  §8falta §c"+falta:"§4§l✦ Kakuja prestes a despertar!", bx, by+barH+2, 0x666666);
        } else if (isTouka && rc>=4000) {
            int v2Rc=KaguneType.RC_TOUKA_V2;
            int fill=(int)(Math.min((float)(rc-4000)/(v2Rc-4000),1.0f)*barW);
            int falta=Math.max(0,v2Rc-rc);
            g.m_280509_(bx,by,bx+barW,by+barH, 0x33000000);
            if (fill>0) g.m_280509_(bx,by,bx+fill,by+barH, 0xBBCC6600);
            g.m_280509_(bx,by,bx+barW,by+1, 0x11FFCC00);
            g.m_280488_(f_96547_, falta>0?"§8"+rc+" §7/ §e12k  §6falta §e"+falta+" §6p/ V2":"§e§l✦ 12k RC — R+2 para V2", bx, by+barH+2, 0x666666);
        } else {
            // RC is clamped to 4000 before scaling: 1000 RC on a 270 bar fills 67, and any amount
            // above 4000 fills it all.
            int fill=(int)(Math.min(rc,4000)/4000.0f*barW);
            g.m_280509_(bx,by,bx+barW,by+barH, 0x33000000);
            if (fill>0) { g.m_280509_(bx,by,bx+fill,by+barH, 0xBBAA0000); g.m_280509_(bx,by,bx+fill,by+1, 0x22FF0000); }
            g.m_280488_(f_96547_,"§8"+rc+" §7/ §c4.000 RC",bx,by+barH+2,0x666666);
        }
    }

    /**
     * Status tag shown above the RC bar. The checks run in order, so the evolved forms win over
     * the active flag, and the active flag wins over the RC threshold.
     */
    private String getKaguneStatus(IPlayerData d, KaguneType kt, int rc) {
        // Kakuja activation is read from the client overlay state, while the other types read the
        // capability flag.
        if (kt == KaguneType.KUZEN_KAKUJA) return "§4§l[KAKUJA — "+(KakujaOverlay.kakujaAtiva?"ATIVA]":"K p/ ativar]");
        if (kt == KaguneType.TOUKA_V2) return "§e§l[TOUKA V2"+(d.isKaguneActive()?" — ATIVA]":" — R p/ ativar]");
        if (d.isKaguneActive()) return "§c[ATIVA]";
        if (rc>=4000) return "§7[Recolhida — R p/ ativar]";
        // Below 4000 RC the tag counts down: 2500 RC shows 1500 missing.
        return "§8["+( 4000-rc)+" RC faltando]";
    }

    /**
     * Nome exibido da kagune; as variantes evoluídas mostram o nome da forma base.
     */
    private String resolveKaguneNome(KaguneType kt) {
        if (kt == KaguneType.TOUKA || kt == KaguneType.TOUKA_V2) return "Touka";
        if (kt == KaguneType.KUZEN_KAKUJA) return "Kuzen";
        return kt.getNome();
    }

    /**
     * Draws 'key: ' in grey and places the value 1 unit past the measured width of the key text,
     * so each value sits after its own key rather than at a fixed column.
     */
    private void drawKV(GuiGraphics g,String key,String val,int x,int y,int valColor) {
        g.m_280488_(f_96547_,"§8"+key+": ",x,y,0x666666);
        g.m_280488_(f_96547_,val,x+f_96547_.m_92895_(key+": ")+1,y,valColor);
    }

    /**
     * Like drawKV, but shows a numeric level followed by an arrow and the cost, placed after the
     * measured width of the level.
     */
    private void drawStatInvest(GuiGraphics g,String key,int val,int cost,int x,int y,int color) {
        g.m_280488_(f_96547_,"§8"+key+": ",x,y,0x555555);
        int vx=x+f_96547_.m_92895_(key+": ")+1;
        g.m_280488_(f_96547_,""+val,vx,y,color);
        g.m_280488_(f_96547_," §8›§7"+cost,vx+f_96547_.m_92895_(""+val),y,0x444444);
    }

    /**
     * Returns the reputation still needed to reach the next of the fixed thresholds 500, 2000,
     * 6000, 15000 and 35000. For example, 1200 reputation returns 800, and 35000 or more returns
     * 0.
     */
    private int getNextCCGRank(int rep) {
        if (rep<500) return 500-rep;
        if (rep<2000) return 2000-rep;
        if (rep<6000) return 6000-rep;
        if (rep<15000) return 15000-rep;
        if (rep<35000) return 35000-rep;
        return 0;
    }

    /**
     * Maps the exact rank string to a regeneration description. Ranks are matched by full text
     * including the 'Rank ' prefix, and anything else shows a dash.
     */
    private String getRegenDesc(String rank) {
        return switch(rank) {
            case "Rank D"  -> "§c0.5§7HP/5s";
            case "Rank C" -> "§c1§7HP/4s";
            case "Rank B" -> "§c1.5§7HP/3s";
            case "Rank A" -> "§c2§7HP/2s";
            case "Rank S" -> "§c3§7HP/1s";
            case "Rank SS"-> "§c4§7HP/0.5s";
            case "Rank SSS"->"§c6§7HP/0.25s";
            default -> "§8-";
        };
    }
}
