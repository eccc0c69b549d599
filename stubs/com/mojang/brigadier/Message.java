// Stand-in for Brigadier's Message: only what WelmeDex calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
