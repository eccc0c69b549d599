// Stand-in for Forge's Dist: only what WelmeDex calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    /**
     * Only CLIENT exists here, while Forge's Dist also has DEDICATED_SERVER.
     */
    CLIENT;
}
