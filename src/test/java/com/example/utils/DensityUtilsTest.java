/*
 * At the xhdpi qualifier the density factor is 2, so both conversion methods double the dp value:
 * 400 dp gives 800 px and 290 dp gives 580 px.
 */
package com.example.utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAreScaledByTheScreenDensity() {
        assertEquals(800, new DensityUtils().dip2px(RuntimeEnvironment.getApplication(), 400));
        assertEquals(580, new DensityUtils().dp2px(RuntimeEnvironment.getApplication(), 290));
    }
}
