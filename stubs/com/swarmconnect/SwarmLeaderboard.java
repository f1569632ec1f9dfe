// Stand-in for the Swarm SDK (no registry serves it): keeps each submitted score for its board while the
// process lives; nothing is sent.
package com.swarmconnect;

import java.util.ArrayList;
import java.util.TreeMap;

public class SwarmLeaderboard {
    static final TreeMap<Integer, ArrayList<Float>> scores = new TreeMap<Integer, ArrayList<Float>>();

    public static void submitScore(int leaderboardId, float score) {
        synchronized (scores) {
            if (!scores.containsKey(leaderboardId)) {
                scores.put(leaderboardId, new ArrayList<Float>());
            }
            scores.get(leaderboardId).add(score);
        }
    }
}
