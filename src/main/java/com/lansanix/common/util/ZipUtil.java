/*
 * Packs a string into an in-memory ZIP with one entry named "0", encoded as GBK, and unpacks such
 * an archive back into a string. Both directions return null for null input or any error, and each
 * closes its streams in a finally block.
 */
package com.lansanix.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /** 
     * 压缩算法
     * @param content 待压缩内容
     * @return        压缩后结果
     */
    public final static byte[] compress(String content) {  
        if (content == null) return null;  
     
        ByteArrayOutputStream baos = null;  
        ZipOutputStream zos = null;
        try {  
            baos = new ByteArrayOutputStream();  
            zos = new ZipOutputStream(baos);  
            ZipEntry entry = new ZipEntry("0");  
            zos.putNextEntry(entry);  
            zos.write(content.getBytes("GBK"));  
            zos.closeEntry();  
     
            byte[] result = baos.toByteArray();  
            return result;  
        } catch (Exception e) {    
        } finally {   
        	try{
        		if(zos != null) zos.close();
        	}catch(Exception e){}
            try{
        		if(baos != null) baos.close();
        		baos = null;
        	}catch(Exception e){}
        }  
     
        return null;  
    }  
   
    /** 
     * 解压算法
     * @param content 待解压内容
     * @return        解压后结果
     */
    public static String decompress(byte[] content) {
        if (content == null) return null;  
        ByteArrayOutputStream baos = null;  
        ByteArrayInputStream bais = null;  
        ZipInputStream zis = null;
        try {  
            baos = new ByteArrayOutputStream();  
            bais = new ByteArrayInputStream(content);  
            zis = new ZipInputStream(bais);  
            // Only the first entry is read, because read returns -1 at the end of the current
            // entry; data with no entry gives an empty string.
            zis.getNextEntry();  
            byte[] buffer = new byte[1024];  
            int read;  
            while ((read = zis.read(buffer)) != -1) {  
                baos.write(buffer, 0, read);  
            }  
            byte[] result = baos.toByteArray();  
            // The bytes must have been encoded as GBK, as compress does, or the characters decode
            // wrongly.
            return new String(result, "GBK");  
        } catch (Exception e) {    
        } finally {  
        	try{
        		if(zis != null) zis.close();
        	}catch(Exception e){}
            try{
        		if(bais != null) bais.close();
        		bais = null;
        	}catch(Exception e){}
            try{
        		if(baos != null) baos.close();
        		baos = null;
        	}catch(Exception e){}
        }  
        return null;  
    }  
}
