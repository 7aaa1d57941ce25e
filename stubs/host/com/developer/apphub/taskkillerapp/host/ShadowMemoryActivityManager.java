// Stand-in for the device's per-process memory reading: Robolectric answers
// getProcessMemoryInfo with null, so this shadow answers with the total PSS (in KB) that a test
// set for each pid, 0 when unset.
package com.developer.apphub.taskkillerapp.host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.HashMap;
import java.util.Map;

@Implements(ActivityManager.class)
public class ShadowMemoryActivityManager extends ShadowActivityManager {

    private static final Map<Integer, Integer> totalPssKb = new HashMap<>();

    public static void setTotalPss(int pid, int kb) {
        totalPssKb.put(pid, kb);
    }

    @Resetter
    public static void clear() {
        totalPssKb.clear();
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].otherPss = totalPssKb.getOrDefault(pids[i], 0);
        }
        return infos;
    }
}
