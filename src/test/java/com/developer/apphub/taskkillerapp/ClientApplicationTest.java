package com.developer.apphub.taskkillerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClientApplicationTest {

    @Test
    public void listsRunningUserApps() throws Exception {
        new Device().self().app("com.b", "Bravo", false, 11, 3584, true, "B").app("com.a", "Alpha", false, 12, 2560, true, "A").apply();
        ActivityController<ClientApplication> c = Robolectric.buildActivity(ClientApplication.class).setup();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = c.get().findViewById(R.id.listView_client_services);
        System.out.println("count " + list.getAdapter().getCount());
        TextView label = list.getAdapter().getView(0, null, list).findViewById(R.id.textView_custom_services);
        assertEquals("Alpha", label.getText().toString());
    }
}
