/*
 * Opens the app as member 1001 and checks that frame_container then holds HomeFragmentNew, the
 * screen MainActivity adds on first start.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertTrue;

import com.seltaro.fitness.activities.fragments.HomeFragmentNew;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsTheHomeScreenInFrameContainer() throws Exception {
        open("1001");
        assertTrue(shownScreen() instanceof HomeFragmentNew);
    }
}
