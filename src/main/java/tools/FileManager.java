package tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;

public class FileManager {
	/**
	 * Makes the folder if it is missing; what it already holds is kept.
	 */
	public static void createNew(File dir){
		dir.mkdirs();
	}
	public static void deleteDir(File dir){
		File[] content = dir.listFiles();
		if(content != null){
			for(File f : content){
				deleteDir(f);
			}
		}
		dir.delete();
	}
	public static String loadFile(File file){
		try {
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			throw Assertions.userErrorAssert("Can not read "+file, e);
		}
	}
	public static String readFirstLine(File file) throws IOException{
		try(BufferedReader r = new BufferedReader(new FileReader(file))){
			String line = r.readLine();
			return line == null ? "" : line;
		}
	}
	/**
	 * Loads a class just written to disk, trying again for a while when its file is not there yet.
	 */
	public static Class<?> loadClassDiskWait(String name, ClassLoader loader) throws ClassNotFoundException{
		for(int i = 0; ; i++){
			try {
				return loader.loadClass(name);
			} catch (ClassNotFoundException e) {
				if(i >= 10){
					throw e;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
