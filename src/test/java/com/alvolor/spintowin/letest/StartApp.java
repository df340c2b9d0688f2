package com.alvolor.spintowin.letest;

import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.MediaFixtures;

/** The README's start command: starts the app under Robolectric, the app's host here. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Before
    public void registerMediaStore() {
        MediaFixtures.register();
    }

    @Test
    public void startsTheApplicationNamedInTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), ApplicationClass.getInstance());
    }
}
