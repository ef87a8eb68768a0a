/*
 * Writes one object to a file with Java serialization and reads it back, returning false or null
 * instead of throwing on failure. It also lists classes: getClasses asks the context class loader
 * for every location of a package path and hands each file-protocol location to
 * findAndAddClassesInPackageByFile. That method walks the directories recursively and loads each
 * .class file by name. getAllClassByInterface then filters the result to types assignable to a
 * given interface; locations under other protocols, such as a jar, add nothing.
 */
package com.lansanix.common.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SerializeUtil {
	/**
	 * Returns true only after the object is written and flushed; a failure opening the file,
	 * building the stream or writing returns false. The object graph must be Serializable or
	 * writeObject fails.
	 */
	public static boolean saveObj(String filename, Object obj){
		FileOutputStream fileOut = null;
		ObjectOutputStream out = null;         
		try {
			try{
				fileOut = new FileOutputStream(filename);
			}catch(Exception e){
				return false;
			}
			try{
				out = new ObjectOutputStream(fileOut);
			}catch(Exception e){
				return false;
			}
			try{                                                                
				out.writeObject(obj);    
				out.flush();
			}catch(Exception e){
				return false;
			}
		}finally{                                                          
			// Each close has its own try, so a stream left null by an early return does not skip
			// the other close.
			try{
				out.close();
			}catch(Exception e){}
			try{
				fileOut.close();
			}catch(Exception e){}
		}      
		return true;
	}

	/**
	 * Returns null if the file can't be opened, the stream header is unreadable or readObject
	 * fails; a stored null also comes back as null.
	 */
	public static Object getObj(String filename){
		Object o = null;
		FileInputStream fileIn = null;                                         
		ObjectInputStream in = null;
		try {                                                             
			try{
				fileIn = new FileInputStream(filename);
			}catch(Exception e){                     
				return null;
			}
			try{
				in = new ObjectInputStream(fileIn);      
			}catch(Exception e){
				return null;
			}		   
			try{
				o = in.readObject();             
			}catch(Exception e){
				return null;
			}		 
		}finally{                                     
			try{
				in.close();
			}catch(Exception e){}
			try{
				fileIn.close();
			}catch(Exception e){}
		}			   
		return o;
	}
	
	/*
	 * 根据接口找实现类
	 */
	public static List<Class> getAllClassByInterface(Class c) {
		// 判断是不是接口
		if (c.isInterface()) {
			// Only the interface's own package and its subpackages are scanned.
			List classes = getClasses(c.getPackage().getName());
			if(classes != null) {
				List<Class> returnClassList = new ArrayList<Class>();
				for (Class cls : (List<Class>) classes) {
					// 判断是否实现了该接口（排除自身）
					if (c.isAssignableFrom(cls) && !c.equals(cls)) {
						returnClassList.add(cls);
					}
				}
				return returnClassList;
			}
		}
		// A class that is not an interface gets null rather than an empty list.
		return null;
	}
	
	/*
	 * 递归查找包下面的Class 
	 */
	public static List<Class<?>> getClasses(String pack) {
		// class类的集合
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// 获取包的名字 并进行替换
		String packageName = pack;
		// Class loader resource names use slashes, so com.a.b becomes com/a/b.
		String packageDirName = packageName.replace('.', '/');
		// 定义一个枚举的集合 并进行循环来处理这个目录下的things
		Enumeration<URL> dirs;

		try {
			// URL file paths escape characters such as spaces as %20, so each file path is decoded
			// as UTF-8 before use.
			dirs = Thread.currentThread().getContextClassLoader()
					.getResources(packageDirName);
			// 循环迭代下去
			while (dirs.hasMoreElements()) {
				// 获取下一个元素
				URL url = dirs.nextElement();
				// 得到协议的名称
				String protocol = url.getProtocol();
				// 如果是以文件的形式保存
				if ("file".equals(protocol)) {
					// 获取包的物理路径
					String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
					// 以文件的方式扫描整个包下的文件 并添加到集合中
					findAndAddClassesInPackageByFile(packageName, filePath, true,
							classes);
				} 
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;
	}

	/**
	 * 以文件的形式来获取包下的所有Class
	 */
	public static void findAndAddClassesInPackageByFile(String packageName,
			String packagePath, final boolean recursive, List<Class<?>> classes) {
		// 获取此包的目录 建立一个File
		File dir = new File(packagePath);
		// 如果不存在或者 也不是目录就直接返回
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		// 如果存在 就获取包下的所有文件 包括目录
		File[] dirfiles = dir.listFiles(new FileFilter() {
			// 自定义过滤规则 如果可以循环(包含子目录) 或则是以.class结尾的文件(编译好的java类文件)
			public boolean accept(File file) {
				// Directories pass only when recursive is true; other entries pass only with a
				// .class suffix.
				return (recursive && file.isDirectory())
						|| (file.getName().endsWith(".class"));
			}
		});
		// 循环所有文件
		for (File file : dirfiles) {
			// 如果是目录 则继续扫描
			if (file.isDirectory()) {
				// A subdirectory extends the package name, e.g. scanning com.a and finding dir b
				// continues as com.a.b.
				findAndAddClassesInPackageByFile(packageName + "."
						+ file.getName(), file.getAbsolutePath(), recursive,
						classes);
			} else {
				// 如果是java类文件 去掉后面的.class 只留下类名
				String className = file.getName().substring(0,
						file.getName().length() - 6);
				// Six characters strip .class, e.g. Foo.class gives Foo. Class.forName runs static
				// initializers, and a class that fails to load is printed and skipped.
				try {
					// 添加到集合中去
					classes.add(Class.forName(packageName + '.' + className));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
