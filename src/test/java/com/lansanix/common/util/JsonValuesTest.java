/*
 * Pins the default-value rules of JsonUtil, MyJsonBean, UtilJson, UtilMap and Util's JSON helpers.
 * The getters return the supplied default for missing keys and, in many cases, for values of
 * another type. Numeric strings are accepted and converted in several places. The writers skip
 * null values, a null target, NaN and empty keys.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonValuesTest {

    @Test
    public void jsonUtilReadsWithDefaultsAndSkipsEqualValues() throws Exception {
        JSONObject json = new JSONObject("{\"s\":\"x\",\"e\":\"\",\"n\":\"5\",\"i\":7,\"d\":3.0,\"l\":12,\"b\":true}");
        assertEquals("x", JsonUtil.getString(json, "s", "def"));
        // An empty string counts as missing and yields the default.
        assertEquals("def", JsonUtil.getString(json, "e", "def"));
        assertEquals("def", JsonUtil.getString(json, "missing", "def"));
        // A numeric string such as "5" is parsed to the int 5.
        assertEquals(5, JsonUtil.getInt(json, "n", 0));
        assertEquals(7, JsonUtil.getInt(json, "i", 0));
        assertEquals(-1, JsonUtil.getInt(json, "s", -1));
        assertEquals(12L, JsonUtil.getLong(json, "l", 0));
        // A double is rejected for getLong even when it is whole, as 3.0 is.
        assertEquals(-1L, JsonUtil.getLong(json, "d", -1));
        assertTrue(JsonUtil.getBool(json, "b", false));
        assertTrue(JsonUtil.getBool(json, "missing", true));

        JsonUtil.setObj(json, "s", "y");
        // Null values and a null target are ignored, so "s" keeps the "y" written first.
        JsonUtil.setObj(json, "s", null);
        JsonUtil.setObj(null, "s", "z");
        assertEquals("y", json.getString("s"));
        MyJsonBean bean = new MyJsonBean().set("a", 1).set("nan", Double.NaN);
        // set returns the bean for chaining, and the NaN entry is left out of the JSON.
        assertEquals("{\"a\":1}", bean.getJson().toString());
    }

    @Test
    public void utilJsonReadsTextAndFallsBack() throws Exception {
        // Unparseable text yields null rather than an exception.
        assertNull(UtilJson.parseJSONObject("not json"));
        JSONObject json = UtilJson.parseJSONObject("{\"l\":\"12\",\"f\":\"12.5\",\"a\":[{\"k\":\"v\"}],\"n\":3}");
        assertEquals(12L, UtilJson.getLong(json, "l", 0));
        // A decimal string such as "12.5" is not accepted as a long and gives the default.
        assertEquals(-1L, UtilJson.getLong(json, "f", -1));
        assertEquals(3, UtilJson.getInt(json, "n"));
        // The number 3 is read back as the string "3", while a missing key gives "".
        assertEquals("3", UtilJson.getString(json, "n"));
        assertEquals("", UtilJson.getString(json, "missing"));
        assertEquals("def", UtilJson.getString((JSONObject) null, "n", "def"));
        // A missing array comes back empty, so callers can loop without a null check.
        assertEquals(0, UtilJson.getJSONArray(json, "missing").length());
        JSONArray array = UtilJson.getJSONArray(json, "a");
        assertEquals("v", UtilJson.getJson(array, 0).getString("k"));
        assertNull(UtilJson.getJson(array, 5));
        // Follows the path array "a", then index 0, then key "k"; index 1 is out of range and
        // yields "def".
        assertEquals("v", UtilJson.getString(json, "a", 0, "k", "def"));
        assertEquals("def", UtilJson.getString(json, "a", 1, "k", "def"));
        // A number is not read as a boolean, so the answer is false.
        assertFalse(UtilJson.getBoolean(json, "n"));
    }

    @Test
    public void mapAndUtilGettersTakeOnlyTheirTypes() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("f", 1.5f);
        map.put("fs", "2.5");
        map.put("d", 3.5d);
        map.put("i", 4);
        map.put("is", "5");
        map.put("l", 6L);
        assertEquals(1.5f, UtilMap.getFloat(map, "f", 0), 0);
        assertEquals(2.5f, UtilMap.getFloat(map, "fs", 0), 0);
        // A Double is rejected as a float even though a numeric string is accepted.
        assertEquals(-1f, UtilMap.getFloat(map, "d", -1), 0);
        assertEquals(4, UtilMap.getInt(map, "i", 0));
        assertEquals(5, UtilMap.getInt(map, "is", 0));
        // A Long is rejected for getInt, and the getString check below rejects an Integer.
        assertEquals(-1, UtilMap.getInt(map, "l", -1));
        assertEquals("def", UtilMap.getString(map, "i", "def"));
        assertEquals("def", UtilMap.getString(null, "i", "def"));

        // Unlike UtilMap.getString, Util.getJsonString turns the Long 6 into "6".
        assertEquals("6", Util.getJsonString("l", "def", map));
        assertEquals(4, Util.getJsonInt("i", 0, map));
        assertEquals(-1, Util.getJsonInt("missing", -1, map));
        assertEquals(6L, Util.getJsonLong("l", 0, map));
        assertTrue(Util.getJsonBoolean("missing", true, map));
        JSONObject json = new JSONObject();
        Util.putJsonValue(json, "k", "v");
        // An empty key is not stored, so only "k" appears in the output.
        Util.putJsonValue(json, "", "v");
        assertEquals("{\"k\":\"v\"}", json.toString());
        assertEquals("v", Util.getJsonValue("k", json));
    }
}
