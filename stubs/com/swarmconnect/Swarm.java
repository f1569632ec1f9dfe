// Stand-in for the Swarm SDK (no registry serves it): no server and no sign-in. The dashboard is a plain dialog
// on the init's Activity that lists each leaderboard's scores, best first.
package com.swarmconnect;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class Swarm {
    private static Activity activity;

    public static void init(Activity activity, int appId, String appKey) {
        Swarm.activity = activity;
    }

    public static void showDashboard() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                StringBuilder text = new StringBuilder();
                synchronized (SwarmLeaderboard.scores) {
                    for (Map.Entry<Integer, ArrayList<Float>> board : SwarmLeaderboard.scores.entrySet()) {
                        ArrayList<Float> best = new ArrayList<Float>(board.getValue());
                        Collections.sort(best, Collections.reverseOrder());
                        text.append("Leaderboard ").append(board.getKey()).append('\n');
                        for (int i = 0; i < best.size(); i++) {
                            text.append(i + 1).append(". ").append(Math.round(best.get(i))).append('\n');
                        }
                    }
                }
                new AlertDialog.Builder(activity).setTitle("Leaderboards")
                        .setMessage(text.length() == 0 ? "No scores yet" : text.toString())
                        .setPositiveButton("Ok", null).show();
            }
        });
    }
}
