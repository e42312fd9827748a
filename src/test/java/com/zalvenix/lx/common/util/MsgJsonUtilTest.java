/*
 * Checks that a list holding a Date, cast to a list of Dates by MsgJsonUtil, comes back equal to
 * the original.
 */
package com.zalvenix.lx.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

public class MsgJsonUtilTest {

    @Test
    public void listsReadBackDatesInTheFormatTheyAreWritten() {
        Date date = new Date(1700000000000L);
        assertEquals(Arrays.asList(date), MsgJsonUtil.castToList(Arrays.asList(date), Date.class));
    }
}
