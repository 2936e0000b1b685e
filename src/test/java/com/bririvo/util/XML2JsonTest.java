/*
 * Converts a small XML document with XML2Json.toJson and reads it through PathMap. The root's
 * attributes become top-level keys, and each child element becomes a map of its attributes.
 */
package com.bririvo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XML2JsonTest {
    @Test
    public void elementsAndAttributesBecomeNestedMaps() throws Exception {
        String xml = "<room no=\"302\"><owner name=\"张三\" phone=\"13800000001\"/><meter kind=\"water\">12</meter></room>";

        PathMap json = new PathMap(XML2Json.toJson(xml));

        assertEquals("302", json.getString("no"));
        assertEquals("张三", json.getString("owner/name"));
        assertEquals("13800000001", json.getString("owner/phone"));
        // The meter's text content is absent: its map holds only the kind attribute.
        assertEquals(Collections.singletonMap("kind", "water"), json.get("meter"));
    }
}
