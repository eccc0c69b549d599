// Stand-in for Brigadier's CommandExceptionType: only what WelmeDex calls.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
