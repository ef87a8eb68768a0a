/*
 * Plain JUnit checks, without Robolectric, for ZipUtil's text round trip and for MD5Util's
 * digests, hex output and sorted signing string.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;

public class ZipMd5Test {

    @Test
    public void zipRoundTripsText() {
        String text = "五子棋 gobang 0123456789 ".repeat(20);
        byte[] zipped = ZipUtil.compress(text);
        assertEquals(text, ZipUtil.decompress(zipped));
        assertNull(ZipUtil.compress(null));
        assertNull(ZipUtil.decompress(null));
        // Bytes that are not compressed data decompress to an empty string, not null.
        assertEquals("", ZipUtil.decompress("not a zip".getBytes()));
    }

    @Test
    public void md5AndTheSigningString() {
        // This is the standard MD5 digest of "abc", and the String and byte[] overloads agree.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc".getBytes()));
        // Each byte becomes two lowercase hex digits, zero-padded, so 0x0f gives "0f".
        assertEquals("0fa0", MD5Util.toHexString(new byte[]{0x0f, (byte) 0xa0}));
        HashMap<String, String> map = new HashMap<>();
        map.put("b", "2");
        map.put("a", "1");
        map.put("B", "3");
        // Keys sort in plain String order, so uppercase "B" comes before "a". The pairs are joined
        // with "&" and BUDING_KEY is appended.
        assertEquals("B=3&a=1&b=2" + MD5Util.BUDING_KEY, MD5Util.getMapString(map));
    }
}
