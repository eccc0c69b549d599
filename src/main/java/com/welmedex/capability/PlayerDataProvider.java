/*
 * Gives each player one PlayerDataCapability and persists it. getCapability hands out a single
 * shared LazyOptional only when asked for PlayerDataCapability.CAPABILITY. serializeNBT and
 * deserializeNBT route that same instance through its saveToNBT and loadFromNBT.
 */
package com.welmedex.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by PlayerEvents.onAttachCapabilities. Holds one PlayerDataCapability,
 * hands it out for CAPABILITY only and saves it through saveToNBT/loadFromNBT.
 */
public class PlayerDataProvider implements ICapabilitySerializable<CompoundTag> {

    private final PlayerDataCapability data = new PlayerDataCapability();
    /**
     * Wraps the one data instance once, so every lookup through this provider reaches the same
     * object.
     */
    private final LazyOptional<IPlayerData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty returns optional for a matching capability and an empty LazyOptional for any
        // other; side plays no part.
        return PlayerDataCapability.CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        data.saveToNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.loadFromNBT(tag);
    }
}
