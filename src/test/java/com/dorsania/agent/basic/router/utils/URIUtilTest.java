/*
 * Plain JUnit tests, without Robolectric, of the router's query parsing and its host type
 * matching.
 */
package com.dorsania.agent.basic.router.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** The router's link parsing: the query of agent://native/message?id=3 becomes the page's params. */
public class URIUtilTest {

    @Test
    public void queryBecomesDecodedParams() {
        // Values are URL-decoded, so the nested link keeps its own ? and = inside the single
        // open_url value.
        Map<String, String> map = URIUtil.getMap("id=3&open_url=http%3A%2F%2Fa.example%2Fp%3Fx%3D1");
        assertEquals("3", map.get("id"));
        assertEquals("http://a.example/p?x=1", map.get("open_url"));
        assertEquals(1, URIUtil.getMap("id=3").size());
        // An empty query gives null, not an empty map.
        assertNull(URIUtil.getMap(""));
    }

    @Test
    public void hostTypeIsMatchedWithoutCase() {
        assertTrue(KRouterUtils.isHostTypeValid("Native"));
        assertEquals("reactnative", KRouterUtils.getHostTypeValue("REACTNATIVE"));
        assertFalse(KRouterUtils.isHostTypeValid("web"));
        // An unknown host type gives an empty string; known ones match in any case.
        assertEquals("", KRouterUtils.getHostTypeValue("web"));
    }
}
