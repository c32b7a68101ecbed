/*
 * Checks under Robolectric that ChannelUtil reads the channel dalsaria from the manifest, and that
 * this channel counts as neither a set-top nor a partner channel.
 */
package com.dalsaria.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    @Test
    public void theManifestChannelIsAnOrdinaryChannel() {
        assertEquals("dalsaria", ChannelUtil.getChannel());
        assertFalse(ChannelUtil.isSetTopChannel());
        assertFalse(ChannelUtil.isPartnerChannel());
    }
}
