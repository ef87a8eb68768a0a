/*
 * Stores and reads small files under a per-package directory, XOR-masking every byte on write and
 * unmasking on read with the same mask. Also provides adInt, the byte key DyStar uses for server
 * responses.
 */
package com.lansanix.common.ap;

import android.content.Context;

import com.lansanix.common.util.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PddUtil {
    public static final String BASEFILENAME = "pdd";

    /**
     * Applied to each byte after widening to int and then cast back to byte, so only the low eight
     * bits, 0x28, take effect: 0x7B ^ 0x228 = 0x253, stored as 0x53.
     */
    public static final int XOR_MASK = 0x228;

    /**
     * Builds the path from the package name under /data/data and calls mkdirs when the path is
     * absent or is a plain file; the mkdirs result is ignored.
     */
    public static String getHomePath(Context context) {

        String pname = context.getPackageName();
        String homePath = "/data/data/" + pname + "/" + BASEFILENAME;
        File file = new File(homePath);
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        return homePath;
    }

    /**
     * Returns null when the file is absent, otherwise the unmasked contents; a read error keeps
     * whatever bytes arrived before it, and an empty file yields an empty array.
     */
    public static byte[] read(Context context, String fn) {
        String pfn = getHomePath(context) + "/" + fn;
        MyLog.d("fn=" + pfn);

        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        InputStream ins = null;
        int bufLen = 512;

        File file = new File(pfn);
        if (!file.exists()) {
            MyLog.d("fn=" + pfn + ">>>NO");
            return null;
        }

        try {
            byte[] buf = new byte[bufLen];
            ins = new FileInputStream(pfn);
            int flag = ins.read(buf);
            // Copies only the bytes actually read, writing the whole buffer on a full 512-byte
            // read; the loop ends when read returns -1 at end of file.
            while (flag > 0) {
                if (flag < bufLen) {
                    outs.write(buf, 0, flag);
                } else {
                    outs.write(buf);
                }
                //读取一段
                flag = ins.read(buf);
            }
        } catch (Exception e) {
        }

        try {
            // If opening the stream failed, ins is null and this throws into the empty catch.
            ins.close();
        } catch (Exception x) {

        }

        byte[] buf = outs.toByteArray();
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (buf[i] ^ (XOR_MASK));
        }

        return buf;
    }

    /**
     * Null or empty data deletes the file and reports true. Otherwise data is masked in place, so
     * the caller's array no longer holds the original bytes, and false is returned if opening,
     * writing or closing fails.
     */
    public static boolean save(Context context, String fn, byte[] data) {
        String pfn = getHomePath(context) + "/" + fn;
        boolean isOk = true;
        try {
            if (data == null || data.length <= 0) {
                File file = new File(pfn);
                file.delete();
                return true;
            }
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(pfn);

                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) (data[i] ^ (XOR_MASK));
                }
                outputStream.write(data);
            } catch (Exception e) {
                isOk = false;
                MyLog.d("save:" + e.getMessage());
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    isOk = false;
                }
            }
        } catch (Exception e) {

        }
        MyLog.d("save:" + pfn + ">>" + isOk);
        return isOk;
    }

    /**
     * Constant byte key that DyStar XORs over server responses and also sends to the server as pd.
     */
    public static int adInt() {
        return (0xb6);
    }
}
