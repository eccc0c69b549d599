package com.welmedex.enums;

/** Raça do jogador. */
public enum Race { NONE, HUMAN, GHOUL }
