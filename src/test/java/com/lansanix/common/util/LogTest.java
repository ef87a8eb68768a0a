/*
 * Checks two MyLog behaviours under Robolectric. MyCrashHandler writes an uncaught exception's
 * stack trace to Error.txt in MyLog's folder. MyLog.d prints to System.out only after DyStar's
 * debug flag is set. The second test restores both System.out and the flag, because DyStar.get()
 * is one shared object and a flag left on would make later tests print.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansanix.common.ap.DyStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void theCrashHandlerWritesTheTraceToErrorTxt() throws Exception {
        // Logging is switched on before the crash, and the checks below depend on Error.txt being
        // written.
        MyLog.setLog(true);
        // MyLog's folder is taken once, when the class loads.
        Field path = MyLog.class.getDeclaredField("path");
        path.setAccessible(true);
        File errors = new File((String) path.get(null), "Error.txt");
        // Deleting any earlier Error.txt stops a trace left by a previous run from satisfying the
        // contains checks.
        errors.delete();
        new MyCrashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("棋盘坏了"));
        String text = new String(FileUtil.readFile(errors.getPath()));
        assertTrue(text.contains("java.lang.IllegalStateException: 棋盘坏了"));
        // The exception is created inside this test method, so its trace carries a LogTest frame.
        assertTrue(text.contains("at com.lansanix.common.util.LogTest"));
    }

    @Test
    public void debugLinesPrintOnlyInDebugMode() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Debug is still off here, so "quiet" must not reach the capture.
            MyLog.d("quiet");
            DyStar.get().setdb();
            MyLog.d("loud");
        } finally {
            System.setOut(out);
            Field debug = DyStar.class.getDeclaredField("isDebug");
            debug.setAccessible(true);
            debug.set(DyStar.get(), false);
        }
        // Only the line logged after setdb appears, with the "test>>" prefix.
        assertEquals("test>>loud\n", printed.toString());
    }
}
