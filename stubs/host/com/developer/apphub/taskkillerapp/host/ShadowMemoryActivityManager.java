// Stand-in for the device's per-process memory reading: Robolectric answers
// getProcessMemoryInfo with null, so this shadow answers with the total PSS (in KB) that a test
// set for each pid in the running test, 0 when unset.
package com.developer.apphub.taskkillerapp.host;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.HashMap;
import java.util.Map;

@Implements(ActivityManager.class)
public class ShadowMemoryActivityManager extends ShadowActivityManager {

    private static final Map<Integer, Integer> totalPssKb = new HashMap<>();
    private static Application setFor;

    public static void setTotalPss(int pid, int kb) {
        forThisTest().put(pid, kb);
    }

    // Robolectric calls no @Resetter of a shadow named in robolectric.properties, so the values
    // are dropped once a new test's application is seen.
    private static Map<Integer, Integer> forThisTest() {
        if (setFor != RuntimeEnvironment.getApplication()) {
            totalPssKb.clear();
            setFor = RuntimeEnvironment.getApplication();
        }
        return totalPssKb;
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Only otherPss is filled here and the other PSS fields stay 0, so getTotalPss returns
            // the value that was set, where a device reports the separate parts.
            infos[i].otherPss = forThisTest().getOrDefault(pids[i], 0);
        }
        return infos;
    }
}
