/*
 * Registers the operator command tree tkg, whose subcommands read or overwrite one player's stored
 * data in PlayerDataCapability: a full reset, RC cells with automatic awakening or Tōka V2 fusion,
 * kagune type, reputation, points, four stat counters, two levels, and a read-only info report.
 * Each write handler resolves the target from the jogador argument and changes the capability
 * inside ifPresent. It then pushes the whole data to that player's client with
 * ModNetwork.syncToClient. resetar, setkagune and the stat and level setters also call
 * PlayerEvents.reapplyAttributes before syncing. If the capability is absent, the change is
 * skipped, but the handler still sends its success feedback and returns 1.
 */
package com.welmedex;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.KakujaRageHandler;
import com.welmedex.event.PlayerEvents;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketOpenRaceScreen;
import com.welmedex.network.PacketSyncQuinqueState;
import com.welmedex.network.PacketTriggerAwakening;
import com.welmedex.network.PacketTriggerToukaV2;

import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds no state of its own beyond the constant kagune pool; all player state lives in the
 * capability and is only reached through the command handlers built below.
 */
public class ModCommands {

    /**
     * Pool for the random kagune drawn on automatic awakening in setrc; it lists nine types and
     * leaves out NONE and TOUKA_V2, so awakening can never yield either. The invalid-type message
     * in setkagune spells out the same nine names, so keep both in step when types change.
     */
    private static final KaguneType[] TIPOS_KAGUNE = {
            KaguneType.KEN, KaguneType.TOUKA, KaguneType.ETO,
            KaguneType.KUZEN, KaguneType.TSUKIYAMA, KaguneType.NISHIO,
            KaguneType.NORO, KaguneType.TAKIZAWA, KaguneType.TATARA
    };

    /**
     * Builds the entire tkg tree in one register call, with each literal subcommand chained
     * through then, and every executes lambda returns 1 on success. Being a non-static
     * SubscribeEvent method, it is only invoked if an instance of this class is registered on the
     * event bus; registering the class itself would skip it.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires predicate sits on the root literal, so it gates every subcommand below;
        // none of the branches adds a check of its own.
        dispatcher.register(
                Commands.m_82127_("tkg")
                        .requires(src -> src.m_6761_(2))

                        // /tkg resetar <jogador>
                        .then(Commands.m_82127_("resetar")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                            // Order inside the reset matters: identity flags and
                                            // counters are cleared first, then quinques and
                                            // mission. Only after that do reapplyAttributes and
                                            // the sync run, so both see the fully cleared state
                                            // rather than a half-reset one.
                                            target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                data.setRace(Race.NONE);
                                                data.setFaction(Faction.NONE);
                                                data.setRcCells(0);
                                                data.setKaguneActive(false);
                                                data.setAwakeningPending(false);
                                                data.setJaDespertou(false);
                                                data.setKaguneType(KaguneType.NONE);

                                                // Points and every stat counter are cleared by
                                                // passing the negated current value to the add or
                                                // spend method, since no direct setter is used for
                                                // them; a player with 37 strength gets
                                                // addStrength(-37), and one with 150 points spends
                                                // 150.
                                                data.spendPoints(data.getPoints());
                                                data.addReputation(-data.getReputation());
                                                data.addStrength(-data.getStrength());
                                                data.addDefense(-data.getDefense());
                                                data.addSpeed(-data.getSpeed());
                                                data.addMaxHealth(-data.getMaxHealth());
                                                data.addKaguneLevel(-data.getKaguneLevel());
                                                data.addQuinqueLevel(-data.getQuinqueLevel());
                                                // Removes every QuinqueType constant, NONE included,
                                                // so no crafted quinque survives the reset whatever
                                                // the stored collection held.
                                                for (QuinqueType q : QuinqueType.values()) data.removeQuinque(q);
                                                data.setQuinqueSelecionada(QuinqueType.NONE);
                                                // null is what this handler passes for no active
                                                // mission.
                                                data.setActiveMission(null);

                                                // Runs after all counters are zeroed so the
                                                // attributes derived from strength, defense, speed
                                                // and max health are rebuilt from the cleared
                                                // values.
                                                PlayerEvents.reapplyAttributes(target, data);
                                                target.m_21153_(20.0f);
                                                // The full data sync goes first, then a quinque
                                                // state packet with both flags false, so the
                                                // client's quinque display is cleared alongside the
                                                // rest of the data.
                                                ModNetwork.syncToClient(target, data);
                                                ModNetwork.sendToClient(target, new PacketSyncQuinqueState(false, false));
                                            });
                                            // Called outside ifPresent, so the rage handler is
                                            // told about the reset even when the player has no
                                            // capability attached.
                                            KakujaRageHandler.onRaceReset(target);
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aReset de §f"
                                                    + target.m_7755_().getString() + " §arealizado!"), true);
                                            target.m_213846_(Component.m_237113_("§cTodos os seus dados foram resetados."));
                                            // Sent last, after the chat notice, so the player is
                                            // offered the race choice again once the old data is
                                            // gone.
                                            ModNetwork.sendToClient(target, new PacketOpenRaceScreen());
                                            return 1;
                                        })))

                        // /tkg setrc <jogador> <valor> (com auto-despertar)
                        .then(Commands.m_82127_("setrc")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 999999))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    // Brigadier rejects values outside 0 to 999999
                                                    // before this lambda runs, so valor is never
                                                    // negative here.
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // The new RC is stored before any branch is tested,
                                                        // and the branches compare valor, not the previous
                                                        // stored value. At most one branch runs per call.
                                                        // Example: a ghoul who never awakened, set to 15000,
                                                        // takes only the awakening branch; even if the draw
                                                        // gives TOUKA, fusion needs a second setrc because
                                                        // jaDespertou was false when the branches were
                                                        // tested.
                                                        data.setRcCells(valor);

                                                        // Auto-despertar: se ghoul + RC >= 4000 + nunca despertou
                                                        if (data.getRace() == Race.GHOUL && valor >= 4000
                                                                && !data.jaDespertou() && !data.isAwakeningPending()) {
                                                            // Draws uniformly from the nine pooled types with a
                                                            // fresh Random on each call. The branch only runs
                                                            // for a ghoul at 4000 or more who has neither
                                                            // awakened nor has an awakening pending, so repeated
                                                            // calls cannot redraw.
                                                            KaguneType sorteada = TIPOS_KAGUNE[new Random().nextInt(TIPOS_KAGUNE.length)];
                                                            data.setKaguneType(sorteada);
                                                            data.setAwakeningPending(true);
                                                            // Marking jaDespertou at once, not when the client
                                                            // finishes the awakening, keeps this branch from
                                                            // firing again on a later setrc even while the
                                                            // awakening is still pending.
                                                            data.setJaDespertou(true);
                                                            // The data sync is sent before the trigger packet,
                                                            // so the client already holds the drawn kagune type
                                                            // when the awakening packet is handled.
                                                            ModNetwork.syncToClient(target, data);
                                                            ModNetwork.sendToClient(target, new PacketTriggerAwakening());

                                                            // Auto-fusão Tōka V2: RC >= 12000
                                                        } else if (data.getRace() == Race.GHOUL
                                                                && data.getKaguneType() == KaguneType.TOUKA
                                                                && data.jaDespertou()
                                                                && valor >= KaguneType.RC_TOUKA_V2) {
                                                            // Fusion needs a ghoul who has already awakened with
                                                            // TOUKA and a valor at or above
                                                            // KaguneType.RC_TOUKA_V2; once set, the type is
                                                            // TOUKA_V2, so the TOUKA test fails and this branch
                                                            // cannot run twice.
                                                            data.setKaguneType(KaguneType.TOUKA_V2);
                                                            ModNetwork.syncToClient(target, data);
                                                            ModNetwork.sendToClient(target, new PacketTriggerToukaV2());
                                                        } else {
                                                            // Any other case, such as a non-ghoul or a ghoul
                                                            // below the thresholds, just stores the RC and
                                                            // syncs, with no packet beyond the data.
                                                            ModNetwork.syncToClient(target, data);
                                                        }
                                                    });
                                                    // Sent whether or not a branch triggered, and even
                                                    // when the capability was missing.
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aRC de §f"
                                                            + target.m_7755_().getString() + " §adefinido para §a" + valor), true);
                                                    return 1;
                                                }))))

                        // /tkg setkagune <jogador> <tipo>
                        .then(Commands.m_82127_("setkagune")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("tipo", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    // Uppercasing lets lowercase input like ken match
                                                    // the enum constant names; word() allows only a
                                                    // single token, so names with spaces cannot be
                                                    // entered.
                                                    String tipoStr = StringArgumentType.getString(ctx, "tipo").toUpperCase();
                                                    KaguneType tipo;
                                                    try {
                                                        // valueOf throws IllegalArgumentException for any
                                                        // name that is not a KaguneType constant, which the
                                                        // catch turns into a failure message.
                                                        tipo = KaguneType.valueOf(tipoStr);
                                                    } catch (IllegalArgumentException e) {
                                                        ctx.getSource().m_81352_(Component.m_237113_(
                                                                "§cTipo inválido! Use: KEN, TOUKA, ETO, KUZEN, TSUKIYAMA, NISHIO, NORO, TAKIZAWA, TATARA"));
                                                        // Returning 0 reports the command as not successful,
                                                        // and nothing has been changed at that point because
                                                        // the capability is read only after parsing.
                                                        return 0;
                                                    }
                                                    // tipo is assigned inside the try, so it is not
                                                    // effectively final and cannot be captured by the
                                                    // lambdas below; this copy can.
                                                    KaguneType tipoFinal = tipo;
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        data.setKaguneType(tipoFinal);
                                                        // Setting a kagune forces the race to GHOUL and
                                                        // marks the player awakened with the kagune active.
                                                        // Faction and awakeningPending are left as they
                                                        // were, so a pending awakening stays pending.
                                                        if (data.getRace() != Race.GHOUL) data.setRace(Race.GHOUL);
                                                        data.setJaDespertou(true);
                                                        data.setKaguneActive(true);
                                                        // Rebuilt because race and kagune state changed,
                                                        // then synced so the client matches.
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aKagune de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §d" + tipoFinal.getNome()), true);
                                                    target.m_213846_(Component.m_237113_("§d✦ Sua kagune foi definida: §5§l" + tipoFinal.getNome()));
                                                    return 1;
                                                }))))

                        // /tkg setrep <jogador> <valor>
                        .then(Commands.m_82127_("setrep")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 999999))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Reputation is moved to the target by adding the
                                                        // difference: with 120 stored and valor 50,
                                                        // addReputation(-70) is called. No reapplyAttributes
                                                        // follows, and the target gets no chat line.
                                                        data.addReputation(valor - data.getReputation());
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aReputação de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §a" + valor), true);
                                                    return 1;
                                                }))))

                        // /tkg setpontos <jogador> <valor>
                        .then(Commands.m_82127_("setpontos")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // All current points are spent first, then valor is
                                                        // added. With valor 0 the add is skipped, so the
                                                        // stored points are left at whatever spending all of
                                                        // them produced.
                                                        data.spendPoints(data.getPoints());
                                                        if (valor > 0) data.addPoints(valor);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aPontos de §f"
                                                            + target.m_7755_().getString() + " §adefinidos para §a" + valor), true);
                                                    return 1;
                                                }))))

                        // /tkg setforca <jogador> <valor>
                        .then(Commands.m_82127_("setforca")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Same difference pattern as setrep: 10 stored and
                                                        // valor 25 passes 15. Attributes are reapplied after
                                                        // the change so the new strength reaches the player
                                                        // before the sync.
                                                        data.addStrength(valor - data.getStrength());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aForça de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§c⚔ Força definida para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg setdefesa <jogador> <valor>
                        .then(Commands.m_82127_("setdefesa")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Defense is set by adding valor minus the current
                                                        // value, then attributes are rebuilt from it before
                                                        // syncing.
                                                        data.addDefense(valor - data.getDefense());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aDefesa de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§b🛡 Defesa definida para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg setvida <jogador> <valor>
                        .then(Commands.m_82127_("setvida")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // The Vida+ counter is set by difference;
                                                        // reapplyAttributes then rebuilds the max-health
                                                        // bonus from it.
                                                        data.addMaxHealth(valor - data.getMaxHealth());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aVida+ de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§a❤ Vida+ definida para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg setvelocidade <jogador> <valor>
                        .then(Commands.m_82127_("setvelocidade")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Speed follows the same difference, then reapply,
                                                        // then sync order as the other stat setters.
                                                        data.addSpeed(valor - data.getSpeed());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aVelocidade de §f"
                                                            + target.m_7755_().getString() + " §adefinida para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§e⚡ Velocidade definida para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg setkagunenivel <jogador> <valor>
                        .then(Commands.m_82127_("setkagunenivel")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Kagune level is set by difference; the 0 to 5000
                                                        // bound is enforced by the argument type before this
                                                        // runs.
                                                        data.addKaguneLevel(valor - data.getKaguneLevel());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aNível de Kagune de §f"
                                                            + target.m_7755_().getString() + " §adefinido para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§5✦ Nível de Kagune definido para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg setquinquenivel <jogador> <valor>
                        .then(Commands.m_82127_("setquinquenivel")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0, 5000))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                                    int valor = IntegerArgumentType.getInteger(ctx, "valor");
                                                    target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                                                        // Quinque level is set by difference and attributes
                                                        // are rebuilt, with the same 0 to 5000 argument
                                                        // bound.
                                                        data.addQuinqueLevel(valor - data.getQuinqueLevel());
                                                        PlayerEvents.reapplyAttributes(target, data);
                                                        ModNetwork.syncToClient(target, data);
                                                    });
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aNível de Quinque de §f"
                                                            + target.m_7755_().getString() + " §adefinido para §a" + valor), true);
                                                    target.m_213846_(Component.m_237113_("§9⚔ Nível de Quinque definido para: §f" + valor));
                                                    return 1;
                                                }))))

                        // /tkg info <jogador>
                        .then(Commands.m_82127_("info")
                                .then(Commands.m_82129_("jogador", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "jogador");
                                            target.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(d -> {
                                                // Race and faction are checked separately, so a
                                                // ghoul in the CCG faction would show both the
                                                // quinque and the kagune sections.
                                                boolean isGhoul = d.getRace() == Race.GHOUL;
                                                boolean isCCG = d.getFaction() == Faction.CCG;

                                                // Both optional sections default to empty strings,
                                                // so the report simply omits them when the flag is
                                                // false.
                                                String quinqueInfo = "";
                                                if (isCCG) {
                                                    String equipada = "None";
                                                    // Scans the stacks in target.m_150109_().f_35974_ in
                                                    // order and stops at the first one holding any of
                                                    // the three quinques. Within one stack, Yukimura V2
                                                    // is tested before Yukimura and Doujima; across
                                                    // stacks, the earliest slot wins. If none match, the
                                                    // report shows None.
                                                    for (ItemStack stack : target.m_150109_().f_35974_) {
                                                        Item item = stack.m_41720_();
                                                        if (item == ModItems.YUKIMURA_V2.get()) {
                                                            equipada = "Yukimura V2";
                                                            break;
                                                        }
                                                        if (item == ModItems.YUKIMURA.get()) {
                                                            equipada = "Yukimura";
                                                            break;
                                                        }
                                                        if (item == ModItems.DOUJIMA.get()) {
                                                            equipada = "Doujima";
                                                            break;
                                                        }
                                                    }
                                                    // Joins the names of all stored quinques with a
                                                    // comma and space, skipping NONE; for example
                                                    // DOUJIMA and YUKIMURA give their two names
                                                    // separated by a comma.
                                                    StringBuilder craftadas = new StringBuilder();
                                                    for (QuinqueType q : d.getQuinques()) {
                                                        if (q != QuinqueType.NONE) {
                                                            if (craftadas.length() > 0) craftadas.append(", ");
                                                            craftadas.append(q.getNome());
                                                        }
                                                    }
                                                    // An empty list, or one holding only NONE, is shown
                                                    // as Nenhuma.
                                                    String craftadasStr = craftadas.length() > 0 ? craftadas.toString() : "Nenhuma";
                                                    quinqueInfo = "\n§8Quinque equipada: §b" + equipada
                                                            + "\n§8Quinques craftadas: §7" + craftadasStr;
                                                }
                                                // The type's getNome and getTipo are both shown,
                                                // followed by the boolean active flag printed as
                                                // true or false.
                                                String kaguneInfo = "";
                                                if (isGhoul) {
                                                    kaguneInfo = "\n§8Kagune: §d" + d.getKaguneType().getNome()
                                                            + " §8(" + d.getKaguneType().getTipo() + ")"
                                                            + "\n§8Kagune ativa: §f" + d.isKaguneActive();
                                                }
                                                // quinqueInfo and kaguneInfo are reassigned above
                                                // and cannot be captured by the supplier lambda, so
                                                // these final copies are captured instead.
                                                final String fQuinque = quinqueInfo;
                                                final String fKagune = kaguneInfo;
                                                // The report is built inside ifPresent, so a player
                                                // without the capability produces no output at all.
                                                // Race and faction print through their enum string
                                                // forms, and this call passes false where every
                                                // write handler passes true.
                                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                                        "§7════ §f" + target.m_7755_().getString() + " §7════"
                                                                + "\n§8Raça: §f" + d.getRace()
                                                                + "\n§8Facção: §f" + d.getFaction()
                                                                + "\n§8Rank: §6" + d.getRank()
                                                                + "\n§8RC: §c" + d.getRcCells()
                                                                + "\n§8Rep: §e" + d.getReputation()
                                                                + "\n§8Pontos: §a" + d.getPoints()
                                                                + "\n§8Força: §c" + d.getStrength()
                                                                + "\n§8Defesa: §b" + d.getDefense()
                                                                + "\n§8Vida+: §a" + d.getMaxHealth()
                                                                + "\n§8Velocidade: §e" + d.getSpeed()
                                                                + "\n§8Nv Kagune: §d" + d.getKaguneLevel()
                                                                + "\n§8Nv Quinque: §9" + d.getQuinqueLevel()
                                                                + fQuinque + fKagune
                                                ), false);
                                            });
                                            // Returns 1 even when nothing was reported because the
                                            // capability was absent.
                                            return 1;
                                        })))
        );
    }
}
