/*
 * Forwards analytics events to the platform request handler, sending either an event's id string
 * or a built id, optionally with a parameter map and a timed flag. The game-state, end-of-game and
 * end-of-level helpers fill their parameters from FlurryStats maps.
 */
package com.zalsano.welder;

import java.util.Map;

public class FlurryManager {

    private static final String END_OF_LEVEL_STATS_FORMAT = "End of Level Stats, Level #%d";

    public FlurryManager() {
    }

    public void logEvent(FlurryEvent event) {
        Welder.getRequestHandler().logEvent(event.id);
    }

    public void logEvent(FlurryEvent event, boolean timed) {
        Welder.getRequestHandler().logEvent(event.id, timed);
    }

    public void logEvent(FlurryEvent event, Map<String, String> parameters) {
        Welder.getRequestHandler().logEvent(event.id, parameters);
    }

    public void logEvent(FlurryEvent event, Map<String, String> parameters, boolean timed) {
        Welder.getRequestHandler().logEvent(event.id, parameters, timed);
    }

    /**
     * Private overload for ids that are built at runtime rather than taken from a FlurryEvent.
     */
    private void logEvent(String eventId, Map<String, String> parameters) {
        Welder.getRequestHandler().logEvent(eventId, parameters);
    }

    public void logGameState(FlurryEvent event) {
        // Logs nothing when there is no board. Otherwise it sends two events: the id plus "_S"
        // with the scenario map, and the id plus "_T" with the special-tiles map.
        if (GameSystems.board != null) {
            this.logEvent(event.id + "_S", FlurryStats.getMapGameScenario());
            this.logEvent(event.id + "_T", FlurryStats.getMapSpecialTilesOnBoard());
        }
    }


    public void logEndOfGameStats(boolean exitOnGameLoss) {
        logEvent(FlurryEvent.END_OF_GAME_STATS, FlurryStats.getMapEndOfGameStats(exitOnGameLoss));
    }

    /** Record the end-of-level stats for the given stage */
    public void logLevelStats(int stageNumber, float levelSPW, float levelPPS) {
        // The id embeds the stage number. For example, stage 4 is logged as "End of Level Stats,
        // Level #4".
        String eventId = String.format(END_OF_LEVEL_STATS_FORMAT, stageNumber);
        this.logEvent(eventId, FlurryStats.getMapEndOfLevelStats(levelSPW, levelPPS));
    }

}
