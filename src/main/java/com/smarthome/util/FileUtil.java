/*
 * Keeps a small text file under the external-storage root at dirname/filename and edits it as
 * key=value lines. The two-argument constructor fixes that path and creates the file if it is
 * missing. Every edit method reads the whole file into a StringBuilder, rebuilds it and overwrites
 * it. The key=value editors drop any old count line and append count=N last, where N counts the
 * kept lines except the one keyed 已配置列表. Failures are printed and swallowed, so callers see null,
 * an empty list or no change rather than an exception.
 */
package com.smarthome.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {
	
	/**
	 * All four fields are set only by the two-argument constructor. The no-argument constructor
	 * leaves them null, yet every file method builds its paths from them.
	 */
	private String SDCardRoot;
	private String filename;
	private String dirname;
	private String filepath;
	
	public FileUtil(String dirname,String filename){
		this.dirname = dirname;
		this.filename = filename;
		this.SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		
		// For example, dirname cfg and filename a.txt give the storage root followed by cfg/a.txt.
		this.filepath = SDCardRoot+dirname+File.separator+filename;
		if(!isFileExist()){
			// A failed creation is only printed. The object is still built, and later reads on the
			// missing file return null or an empty list.
			try {
				this.createFileInSDCard();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	public FileUtil(){
		
	}
	
	
	//在SD卡上创建指定文件
	public File createFileInSDCard(String fileName, String dir) throws IOException {  
        File dirFile = new File(SDCardRoot + dir);  
        // mkdir makes a single directory level and does nothing if it already exists.
        // createNewFile leaves an existing file untouched and throws IOException if the parent
        // directory is missing.
        dirFile.mkdir();
        File file = new File(SDCardRoot + dir + File.separator + fileName); 
        file.createNewFile();  
        return file;  
    }
	
	
	//在SD卡上创建默认文件
	public File createFileInSDCard() throws IOException {  
        File dirFile = new File(SDCardRoot + dirname);  
        dirFile.mkdir();  
        File file = new File(filepath); 
        file.createNewFile();  
        return file;  
    }
	
	//删除文件
	public void deleteFileInSDCard() throws IOException {  
        File dirFile = new File(SDCardRoot + dirname);  
        // The directory is ensured before the delete. The result of delete is ignored, so a file
        // that is already missing goes unreported.
        dirFile.mkdir();  
        File file = new File(filepath); 
        file.delete();  
    }
	
	//判断指定文件在SD卡上是否存在
	 public boolean isFileExist(String fileName, String dirName){    
	        File file = new File(SDCardRoot + dirName + File.separator + fileName);    
	        return file.exists();    
	 }
	 
	 //判断默认文件存在
	 public boolean isFileExist(){    
	        File file = new File(filepath);    
	        return file.exists();    
	 }
	
	
	//读取指定key的value
	public String readContentFromSDFile(String key){
		String result = null;
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			String tmpStr;
			String []s;
			// The 已配置列表 line is skipped and the first line whose key equals the argument wins.
			// Reaching the end of the file without a match returns null.
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					br.close();
					return result;
				}
				s = tmpStr.split("\\=");
				if(s[0].equals("已配置列表")) continue;
				if(s[0].equals(key)){
					break;
				}
			}while(true);
			br.close();
			// Only an exact two-part split yields a value. light=on returns on, while light=
			// (split drops the trailing empty part) and a=b=c both return null.
			if(s.length==2){
				result = s[1];
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	//添加或者覆盖key值
	public void writeToSDFile(String key, String value){
		// count restarts at zero because the count line is always rebuilt from the lines that are
		// kept.
		int count = 0;
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String tmpStr;
			String []s;
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					break;
				}
				s = tmpStr.split("\\=");
				// Every line with this key is dropped along with the old count line, so the key
				// ends up once, at the end of the file.
				if(s[0].equals(key)||s[0].equals("count")){
					continue;
				}
				sb.append(tmpStr);
				
				sb.append("\r\n");
				if(s[0].equals("已配置列表")) continue;
				count++;
			}while(true);
			// For example, lines 已配置列表=x, a=1 and count=1, then writing b=2, keeps 已配置列表=x
			// uncounted and a=1 as 1, appends b=2 to make 2, and ends with count=2 with no
			// trailing newline.
			sb.append(key).append("=").append(value).append("\r\n");
			if(!key.equals("已配置列表")){
				count++;
			}
			sb.append("count=").append(count);
			br.close();
			fr.close();
			FileOutputStream fos = new FileOutputStream(filepath);
			fos.write(sb.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//根据key，更新key名，value不变
	public void writeToUpdateKeyname(String oldkey, String newkey, String value){
		int count = 0;
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String tmpStr;
			String []s;
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					break;
				}
				s = tmpStr.split("\\=");
				// Renames every matching line in place and keeps its position. A key of count is
				// never renamed, because that line is always dropped and regenerated.
				if(s[0].equals(oldkey)&&!s[0].equals("count")){
					sb.append(newkey).append("=").append(value).append("\r\n");
					count++;
					continue;
				}
				if(s[0].equals("count")){
					continue;
				}
				sb.append(tmpStr);
				sb.append("\r\n");
				
				if(s[0].equals("已配置列表")) continue;
				count++;
			}while(true);
			sb.append("count=").append(count);
			br.close();
			fr.close();
			FileOutputStream fos = new FileOutputStream(filepath);
			fos.write(sb.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//删除指定key
	public void deleteContent(String key){
		int count = 0;
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String tmpStr;
			String []s;
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					break;
				}
				s = tmpStr.split("\\=");
				// Runs the same rebuild as writeToSDFile without the append. Deleting a key that
				// is absent still rewrites the file with a fresh count line.
				if(s[0].equals(key)||s[0].equals("count")){
					continue;
				}
				sb.append(tmpStr);
				sb.append("\r\n");
				if(s[0].equals("已配置列表")) continue;
				count++;
			}while(true);
			sb.append("count=").append(count);
			br.close();
			fr.close();
			FileOutputStream fos = new FileOutputStream(filepath);
			fos.write(sb.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//读取文件中所有key
	public ArrayList<String> readKeysfromSDFile(){
		ArrayList<String> keyList = new ArrayList<String>();
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			String tmpStr;
			String []s;
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					break;
				}
				s = tmpStr.split("\\=");
				// Keys come back in file order, including duplicates and the 已配置列表 key. A blank
				// line yields an empty-string key.
				if(s[0].equals("count")){
					continue;
				}
				keyList.add(s[0]);
			}while(true);
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return keyList;
	}
	
	public String getFilePath(){
		return filepath;
	}

	//读取文件第一行数据，如已配置列表
	public String readLine() {
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			String  tmpStr = br.readLine();
			br.close();
			fr.close();
			// Returns null both for an empty file and when opening or reading fails.
			if(tmpStr!=null){
				return tmpStr;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();	
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//只更新第一个匹配的行
	public void writeToUpdateKeynameFirst(String oldkey, String newkey,
			String value) {
		boolean firstdealed = false;
		try {
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			StringBuilder sb = new StringBuilder();
			String tmpStr;
			do{
				tmpStr = br.readLine();
				if(tmpStr == null){
					break;
				}
				// Unlike the key=value methods, this compares the whole line with oldkey and
				// writes newkey and value as two separate lines. No count line is added or
				// rebuilt.
				if(tmpStr.equals(oldkey)&&!firstdealed){
					sb.append(newkey).append("\r\n").append(value).append("\r\n");
					firstdealed = true;
					continue;
				}
				
				sb.append(tmpStr);
				sb.append("\r\n");	
			}while(true);
			
			br.close();
			fr.close();
			FileOutputStream fos = new FileOutputStream(filepath);
			fos.write(sb.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//自定义文件类型，以gb2312字符集编码写入
	public void writeGeneralFile(String str){
		try {
			FileOutputStream fos = new FileOutputStream(filepath);
			// Writes gb2312 bytes, whereas the other writers use the platform default charset
			// through getBytes(). The FileReader-based methods decode with that default charset as
			// well.
			fos.write(str.getBytes("gb2312"));
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public byte[] readGeneralFile(){
		byte[] buf = null;
		try {
			FileInputStream fis = new FileInputStream(filepath);
			// The buffer is sized from available() and returned undecoded. null is returned when
			// the file cannot be opened.
			int len = fis.available();
			buf = new byte[len];
			fis.read(buf, 0, len);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	public void copy(String dirName, String fileName){
		try {
			// Creates the target file, then writes this file's lines into it.
			createFileInSDCard(fileName, dirName);
			File dirFile = new File(SDCardRoot + dirName + File.separator + fileName);
			FileReader fr = new FileReader(filepath);
			BufferedReader br = new BufferedReader(fr);
			String str;
			StringBuilder sb = new StringBuilder();
			FileOutputStream fos = new FileOutputStream(dirFile);
			do{
				str = br.readLine();
				if(str==null) break;
				// Every line, including the last, is written back ending in \r\n, so the copy
				// normalizes line endings and always ends with one.
				sb.append(str).append("\r\n");
			}while(true);
			fos.write(sb.toString().getBytes());
			fos.flush();
			fos.close();
			fr.close();
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
