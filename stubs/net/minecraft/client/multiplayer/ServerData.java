// Stand-in for Minecraft's ServerData: only what WelmeDex calls.
package net.minecraft.client.multiplayer;

public class ServerData {
    /** name */
    public String f_105362_;
    /** ip */
    public String f_105363_;

    /**
     * lan is ignored, unlike Minecraft.
     */
    public ServerData(String name, String ip, boolean lan) {
        this.f_105362_ = name;
        this.f_105363_ = ip;
    }
}
