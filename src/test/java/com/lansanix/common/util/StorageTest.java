/*
 * Exercises the file helpers in Robolectric's app cache folder. It covers FileUtil's append,
 * overwrite, read, charset guess and delete, SerializeUtil's object round trip, CacheManager's
 * per-group objects and sessions, and PddUtil's masked files. Several checks pin down the failure
 * answers, which are empty arrays, null or false rather than exceptions. CacheManager sessions
 * persist across instances only for keys registered through init, which the second half of the
 * cache test shows with a fresh instance.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lansanix.common.ap.PddUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String dir = context.getCacheDir().getPath();

    @Test
    public void fileUtilAppendsReadsAndTellsTheCharset() {
        String path = dir + "/notes.txt";
        // Clearing the file first matters because writeFile appends, as the two writes below show.
        FileUtil.delFiles(path);
        FileUtil.writeFile(path, "一");
        FileUtil.writeFile(path, "二");
        // "一" then "二" appended read back as "一二".
        assertEquals("一二", new String(FileUtil.readFile(path)));
        // A missing file reads as a zero-length array, not null.
        assertEquals(0, FileUtil.readFile(dir + "/missing").length);
        assertEquals("abc", new String(FileUtil.readByteInStream(new ByteArrayInputStream("abc".getBytes()))));

        // saveFile replaces the contents, and a leading EF BB BF byte-order mark makes getCode
        // answer "utf-8".
        FileUtil.saveFile(path, new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a'});
        assertEquals("utf-8", FileUtil.getCode(path));
        FileUtil.saveFile(path, "abc".getBytes());
        // Without that mark, plain ASCII "abc" is reported as "gb2312".
        assertEquals("gb2312", FileUtil.getCode(path));
        assertTrue(FileUtil.checkFileExit(path));
        assertTrue(FileUtil.delFiles(path));
        assertFalse(FileUtil.checkFileExit(path));
        // list on a path that no longer exists answers null.
        assertNull(FileUtil.list(path));
    }

    @Test
    public void serializeUtilRoundTripsAndAnswersNullForBadFiles() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("a", 1);
        assertTrue(SerializeUtil.saveObj(dir + "/obj", map));
        assertEquals(map, SerializeUtil.getObj(dir + "/obj"));
        // A missing file and a file of plain bytes that are no serialized object both give null.
        assertNull(SerializeUtil.getObj(dir + "/missing"));
        FileUtil.saveFile(dir + "/bad", "not serialized".getBytes());
        assertNull(SerializeUtil.getObj(dir + "/bad"));
        // Saving answers false when the parent folders do not exist.
        assertFalse(SerializeUtil.saveObj(dir + "/no/such/dir/obj", map));
    }

    @Test
    public void cacheManagerKeepsObjectsAndRegisteredSessions() throws Exception {
        CacheManager cache = new CacheManager();
        cache.init(context);
        assertTrue(cache.saveObj("videos", "list", "saved"));
        // An empty group name is refused.
        assertFalse(cache.saveObj("", "list", "saved"));
        assertTrue(cache.checkObj("videos", "list"));
        assertEquals("saved", cache.getObj("videos", "list"));
        // getLastTime is positive once an object is saved, and 0 after delObj.
        assertTrue(cache.getLastTime("videos", "list") > 0);
        // list returns the keys stored under the group.
        assertArrayEquals(new String[]{"list"}, cache.list("videos"));
        cache.delObj("videos", "list");
        assertNull(cache.getObj("videos", "list"));
        assertEquals(0, cache.getLastTime("videos", "list"));

        // Only keys passed to init are kept across instances, and "flag" is not registered at this
        // point.
        cache.init(context, "user");
        cache.putSession("user", new JSONObject("{\"name\":\"棋手\"}"));
        cache.putSession("flag", "true");
        CacheManager restarted = new CacheManager();
        // A new manager that registers both keys reads "user" back from storage. "flag" was put
        // while unregistered, so only the first manager answers true for it, from memory.
        restarted.init(context, "user", "flag");
        assertEquals("棋手", restarted.getSession("user").getString("name"));
        assertTrue(cache.getSessionBool("flag", false));
        assertFalse(restarted.getSessionBool("flag", false));
        // The string getter answers its default for "user", which holds a JSON object.
        assertEquals("def", restarted.getSessionString("user", "def"));
    }

    @Test
    public void pddUtilMasksWhatItSaves() {
        assertTrue(PddUtil.save(context, "test.zd", "{\"a\":1}".getBytes()));
        byte[] raw = FileUtil.readFile(PddUtil.getHomePath(context) + "/test.zd");
        // The stored bytes differ from the plain text: the first byte is '{' (0x7B) XOR 0x28,
        // which is 0x53.
        assertNotEquals('{', raw[0]);
        assertEquals('{' ^ 0x28, raw[0]);
        assertEquals("{\"a\":1}", new String(PddUtil.read(context, "test.zd")));
        // Reading a file that does not exist gives null.
        assertNull(PddUtil.read(context, "missing.zd"));
        // Saving null deletes the file and still answers true.
        assertTrue(PddUtil.save(context, "test.zd", null));
        assertFalse(new File(PddUtil.getHomePath(context) + "/test.zd").exists());
    }
}
