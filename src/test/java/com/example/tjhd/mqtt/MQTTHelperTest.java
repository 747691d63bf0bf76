/*
 * Checks that a connect followed by two disconnects on MQTTHelper completes within 2000 ms,
 * measured with System.nanoTime(). This means connecting to a broker it cannot reach must not
 * block the calling thread. The test runs with a plain Application, so the app's own Application
 * class is not set up.
 */
package com.example.tjhd.mqtt;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MQTTHelperTest {

    @Test
    public void connectToUnreachableBrokerReturnsAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        MQTTHelper helper = new MQTTHelper();
        long start = System.nanoTime();
        helper.connect(context, "张三", "MT", "7#app");
        helper.disconnect(context);
        // The second disconnect is made on a helper that is already disconnected. It must neither
        // throw nor add to the elapsed time.
        helper.disconnect(context);
        assertTrue((System.nanoTime() - start) / 1_000_000 < 2000);
    }
}
