/*
 * Reads one nested JSON document through each typed getter, using slash-separated paths in which a
 * number segment indexes a list.
 */
package com.bririvo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PathMapTest {
    @Test
    public void pathLookupsAndTypedGetters() {
        PathMap map = new PathMap("{\"rooms\":[{\"no\":\"302\",\"floor\":\"3\",\"owned\":true,"
                + "\"since\":\"2021-06-18 09:30:00\"}],\"fees\":{\"months\":[1,2,3]}}");

        assertEquals("302", map.getString("rooms/0/no"));
        // The floor is stored as the string "3", and getInt converts it to 3.
        assertEquals(3, map.getInt("rooms/0/floor"));
        assertTrue(map.getBoolean("rooms/0/owned"));
        // getDateString returns only the date part of the stored timestamp; the second argument is
        // the default.
        assertEquals("2021-06-18", map.getDateString("rooms/0/since", "无"));
        assertEquals(Arrays.asList(1, 2, 3), map.getList("fees/months", Integer.class));
        assertEquals("302", map.getPathMap("rooms/0").getString("no"));
        // an index past the end of the list gives the default
        assertEquals(-1, map.getInt("rooms/1/floor", -1));
    }
}
