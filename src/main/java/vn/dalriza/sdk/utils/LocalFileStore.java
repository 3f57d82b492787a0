/*
 * Keeps small text files in a myfile folder at the external storage root, with fixed names for the
 * register and install files. Reads and writes create the folder and file as needed and swallow
 * every exception, so callers get an empty string instead of an error.
 */
package vn.dalriza.sdk.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Reads and writes small text files under external storage.
 */
public class LocalFileStore {

	private static final String REGISTER_FILE_PATH = "register.txt";
	private static final String INTALL_FILE_PATH = "install.txt";

	/**
	 * Resolved once, when the class loads.
	 */
	private static final String rootDir = Environment.getExternalStorageDirectory() + "/myfile/";

	public static	String readInstallFile(){

		return readFile(INTALL_FILE_PATH);
	}

	/**
	 * A missing file is created empty, so reading it returns an empty string and leaves the file
	 * in place.
	 */
	public static String readFile(String fileName){
		String result = "";
		try{
			File dir = new File (rootDir);
			if(!dir.exists())
			{
				dir.mkdirs();
			}

			File file = new File(dir, fileName);
			try {
				file.createNewFile();
				FileInputStream stream = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(stream);
				BufferedReader bufferedReader = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Line breaks are dropped, so the two lines a and b read back as ab.
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				isr.close();
				result = sb.toString();
			} catch (IOException e) {
				e.toString();
			}
		}
		catch (Exception e)
		{

		}
		return result;
	}

	public static void writeFile(String text, String fileName){

		try{
			File dir = new File (rootDir);
			if(!dir.exists())
			{
				dir.mkdirs();
			}

			File file = new File(dir, fileName);

			try {
				file.createNewFile();
				// Opening without append replaces any earlier contents of the file.
				FileOutputStream out = new FileOutputStream(file);
				OutputStreamWriter writer = new OutputStreamWriter(out);
				writer.append(text);
				writer.close();
				out.flush();
				out.close();
			} catch (IOException e) {
				e.toString();
			}
		}
		catch (Exception e)
		{

		}
	}
	public static	String readRegisterFile(){

		return readFile(REGISTER_FILE_PATH);
	}

	public static void writeRegisterFile(String text){
		writeFile(text, REGISTER_FILE_PATH);
	}

}
