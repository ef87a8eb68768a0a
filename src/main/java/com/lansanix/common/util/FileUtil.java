/*
 * Static file helpers that report failure by returning false, null or an empty array instead of
 * throwing. The readers collect bytes in memory in 512-byte chunks. writeFile appends UTF-8 text,
 * while saveFile overwrites raw bytes. getCode guesses a text file's charset from its first three
 * bytes. main is a standalone batch that re-encodes a folder of files from gb2312 to utf-8 into a
 * sibling folder.
 */
package com.lansanix.common.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtil {

	/**
	 * Opens in append mode, so each call adds str to the end, creating the file when absent.
	 */
	public static void writeFile(String fileName, String str) {
		BufferedWriter output = null;
		try {
			output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName, true), "UTF-8"));
			output.write(str);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (Exception ei) {
			}
		}
	}

	/**
	 * Reads to the end of the stream and closes it; a read error returns the bytes gathered so
	 * far. A full chunk is written whole, a shorter one only up to len.
	 */
	public static byte[] readByteInStream(InputStream inputStream) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int len = 0;
			len = inputStream.read(b);
			while (len > 0) {
				if (len < 512) {
					baos.write(b, 0, len);
				} else {
					baos.write(b);
				}
				len = inputStream.read(b);
			}
		} catch (Exception e) {
		}
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (Exception e) {
		}
		return baos.toByteArray();
	}

	/**
	 * Same loop as readByteInStream, but it opens the file itself; a missing file yields an empty
	 * array.
	 */
	public static byte[] readFile(String fileName) {
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int len = 0;
			inputStream = new FileInputStream(fileName);
			len = inputStream.read(b);
			while (len > 0) {
				if (len < 512) {
					baos.write(b, 0, len);
				} else {
					baos.write(b);
				}
				len = inputStream.read(b);
			}
		} catch (Exception e) {
		}
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (Exception e) {
		}
		return baos.toByteArray();
	}

	/**
	 * Replaces any existing content of fileName.
	 */
	public static void saveFile(String fileName, byte[] file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			fos.write(file);
		} catch (Exception e) {
		}
		try {
			if (fos != null)
				fos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "utf-8" when the file starts with EF BB BF, the UTF-8 byte-order mark. Otherwise it
	 * returns "gb2312", including for missing files and files under three bytes, whose unread head
	 * bytes stay zero.
	 */
	public static String getCode(String path) {
		String code = "";
		File file = new File(path);
		InputStream input = null;
		byte[] head = new byte[3];
		try {
			input = new FileInputStream(file);
			input.read(head);
			input.close();
		} catch (Exception e) {
		}
		try {
			if (input != null)
				input.close();
		} catch (Exception e) {
		}
		System.out.println((int) head[0] + "," + (int) head[1] + ","
				+ (int) head[2] + ">>" + new String(head));
		if (head[0] == -17 && head[1] == -69 && head[2] == -65) {
			code = "utf-8";
		} else {
			code = "gb2312";
		}
		return code;
	}
	
	public static boolean checkFileExit(String path) {
		boolean ret = false;
		try {
			ret = new File(path).exists();
		}catch (Exception e) {}
		return ret;
	}
	
	/**
	 * Creates the path with any missing parents; returns false if it already exists or creation
	 * fails.
	 */
	public static boolean mkdirs(String path) {
		boolean ret = false;
		try {
			ret = new File(path).mkdirs();
		}catch (Exception e) {}
		return ret;
	}
	
	public static boolean delFiles(String path) {
		boolean ret = false;
		try {
			ret = new File(path).delete();
		}catch (Exception e) {}
		return ret;
	}
	
	/**
	 * Null when path is not a readable directory.
	 */
	public static String[] list(String path) {
		String[] ret = null;
		try {
			ret = new File(path).list();
		}catch (Exception e) {}
		return ret;
	}
	
	/**
	 * Each file is decoded as gb2312 and saved under the same name as utf-8 in the util1 folder,
	 * which is created first.
	 */
	public static void main(String[] args) {
		File f = new File("D:\\workspace\\newSdkServer\\src\\com\\ym\\sdk\\util\\");
		String fl[] = f.list();
        new File("D:\\workspace\\newSdkServer\\src\\com\\ym\\sdk\\util1\\").mkdir();
		for(String fs:fl){
			byte[] b = FileUtil.readFile("D:\\workspace\\newSdkServer\\src\\com\\ym\\sdk\\util\\"+fs);
			try {
				String s = new String(b,"gb2312");
				b = s.getBytes("utf-8");
				FileUtil.saveFile("D:\\workspace\\newSdkServer\\src\\com\\ym\\sdk\\util1\\"+fs,b);
			} catch (Exception e) {
			}
		}
	}
}
