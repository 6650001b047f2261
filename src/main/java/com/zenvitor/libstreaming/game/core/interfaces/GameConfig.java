package com.zenvitor.libstreaming.game.core.interfaces;

/**
 * The settings a game is started with; each game defines its own.
 */
public interface GameConfig {
}
