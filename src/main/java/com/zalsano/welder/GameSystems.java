package com.zalsano.welder;

import com.zalsano.welder.ui.WordTube;

/**
 * Accessor for each GameSystem class.  To be used across each package, like a singleton.
 */
public class GameSystems {

    public static GameBoard board;
    public static GameKeyboard keyboard;
    public static Player player;
    public static LevelManager levelMgr;
    public static GameType gametype;
    public static WordTube wordTube;
    public static GameStateManager gameStateMgr;
    public static HUD hud;

    static {
        // Only these three systems are created here. The other fields stay null until something
        // assigns them.
        levelMgr = new LevelManager();
        player = new Player();
        hud = new HUD();
    }
}
