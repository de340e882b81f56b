/*
 * Appends formatted log records to a size-capped file, either on its own thread fed by a bounded
 * queue or directly on the caller's thread, as the config's append flag chooses. init reads the
 * limits from the file config, opens the file and, in asynchronous mode, starts the thread; write
 * hands records in and writeRecord does the file I/O. When the file reaches maxFileSize it is
 * closed, zipped or renamed to a timestamped backup, older backups are pruned, and a fresh file is
 * opened. LogRecord objects are pooled: obtainRecord takes one from the recycle queue, and each
 * written record is reset and returned there.
 */
package com.melrovo.logfile;

import android.text.TextUtils;
import android.util.Log;

import com.melrovo.log.config.LogConfig;
import com.melrovo.log.core.record.LogRecord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileLogWriter extends Thread {
	private File currentFile;
	
	/**
	 * Static, so the limits from the latest init apply to every instance; handleNoSpace also
	 * lowers maxBackupCount.
	 */
	private static long maxFileSize;
	private static int maxBackupCount;
	
	private BufferedWriter writer;
	private FileOutputStream stream;
	/**
	 * The format has second resolution, so two rollovers within one second produce the same backup
	 * name, and writeRecord deletes the earlier file first.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * True sends records through pendingQueue to the run loop; false makes write call writeRecord
	 * on the caller's thread.
	 */
	private boolean asyncWrite = true;
	private int pid = 0;
    /**
     * Set by init when the config has no file config, and by run on a finished record; write
     * ignores records while it is true.
     */
    private boolean closed = false;
  	private boolean running = false;

  	/**
  	 * Both queues hold at most 200 records: pendingQueue feeds the writer thread, and recycleQueue
  	 * keeps reset records for obtainRecord.
  	 */
  	private ArrayBlockingQueue<LogRecord> pendingQueue = new ArrayBlockingQueue<LogRecord>(200);
  	private ArrayBlockingQueue<LogRecord> recycleQueue = new ArrayBlockingQueue<LogRecord>(200);
  	
  	private LogConfig config;
  	
  	FileLogWriter(){
	}
  	
  	/**
  	 * Can be called again to reconfigure: the limits, mode and pid are refreshed each time, but
  	 * the file is opened and the thread started only while running is false, so a repeated init
  	 * keeps the open file and the live thread.
  	 */
  	public void init(LogConfig config){
  		this.config = config;
  		
  		if (this.config.hasFileConfig()){
  			maxFileSize = this.config.fileConfig.maxFileSize;
  			// Non-positive limits fall back to defaults: 5 MiB (5242880 bytes) for the size and 1
  			// for the backup count.
  			if (maxFileSize <= 0){
  				maxFileSize = 5*1024*1024;
  			}
  			
  			maxBackupCount = this.config.fileConfig.maxFileCount;
  			if (maxBackupCount <= 0){
  				maxBackupCount = 1;
  			}

  			asyncWrite = this.config.fileConfig.append;
  			
  			// The pid is stamped on every record and is used to find /proc/<pid>/cmdline when the
  			// prefix has to be derived.
  			pid = android.os.Process.myPid();
  	  		
  	  		if (!running){
  	  			this.running = true;
  	  			
  	  			openWriter();
  	  			
  	  			if (asyncWrite){
  	  	  	  		this.start();
  	  	  	  	}
  	  		}
  	  		
  	  		closed = false;
  	  	}else{
  	  		// Without a file config no file is opened, and closed makes write drop every record.
  	  		closed = true;
  	  	}
  	}
  	
    /**
     * Blocks in pendingQueue.take until a record arrives. A finished record works as a stop signal
     * that closes the file and ends the loop. An interrupt is only printed, and the loop keeps
     * going.
     */
    public void run() {

	    LogRecord record = null;
	    while (true) {	    	
	    	if (closed){
	    		Log.i("DFileOutput", "exist log write");
	    		closeStream();
	    		break;
	    	}
	    	
	      	try{
	    	  	record = pendingQueue.take();
			    if (!record.isFinished()){
			    	writeRecord(record);
			    } else {
			    	this.closed = true;
			    	closeStream();
			    	break;
			    }
			    
		    	// The record goes back to the pool after it is written; if recycleQueue already
		    	// holds 200 records, the record is simply not kept.
		    	record.reset();
		    	if(!recycleQueue.offer(record)){
			    	Log.i("DFileOutput", "mCacheObject.offer false");
			    }
	    	}catch(InterruptedException e){
	    		e.printStackTrace();
		    }
      	}
	    // Clearing running lets a later init open the file and start writing again.
	    running = false;
	    pendingQueue.clear();
	    recycleQueue.clear();
	    
	    Log.i("DFileOutput", "file log exit");
    }
    
  	/**
  	 * Flushes and fsyncs before closing so buffered lines reach the disk. Records still waiting
  	 * are kept for the file opened next; the queues are cleared when the writer thread ends.
  	 */
  	private void closeStream() {
		if (writer != null) {
			try {
				writer.flush();
				if (stream != null) {
					stream.getFD().sync();
					stream.close();
				}
				writer.close();
			}
			catch (IOException exception) {
				exception.printStackTrace();
			}
			writer = null;
			stream = null;
		}
	}

	/**
	 * Before each line, the file is reopened if it was deleted, opened if no writer exists, and
	 * rolled over if it has reached the size limit. If no file can be opened the method returns,
	 * and that record is lost.
	 */
	private void writeRecord(LogRecord record){
		// The file can be removed from outside while the stream stays open; reopening recreates
		// it, so lines do not go into a deleted file.
		if (currentFile != null && !currentFile.exists()){
			closeStream();
			openWriter();
		}
		
		if (writer == null) {
			openWriter();
			if (writer == null) {
				return;
			}
		}
		
		if (needRollover()) {
			closeStream();
			
			File backFile;
			// Pruning runs before the new backup exists. With maxBackupCount 3 it leaves at most 2
			// backups, and this rollover adds the third.
			cleanOldLogs(maxBackupCount);			
			// For prefix app the name is <yyyyMMddHHmmss>_app.log.zip; the rename branch below
			// also uses this .zip name for an uncompressed file.
			backFile = new File(config.fileConfig.directory, formatNow(dateFormat)+"_"+config.fileConfig.prefix +".log.zip");
			if (backFile.exists()){
				boolean deleted = backFile.delete();
				Log.d("DFileOutput", "backfile="+deleted);
			}
			
			boolean renameOk;
			// cleanOld selects compression: the log is zipped into backFile and then deleted;
			// otherwise it is only renamed and keeps its plain content.
			if (config.fileConfig.cleanOld) {
				renameOk = FileLogWriter.zipFile(currentFile, backFile);
				// the log is kept, and rolled over again later, when it could not be zipped
				if (renameOk) {
					currentFile.delete();
				}
			} else {
				renameOk = currentFile.renameTo(backFile);
			}

			Log.d("DFileOutput", "renam backfile=" + renameOk);

			// openWriter creates an empty file under the same name, since the old one was moved or
			// deleted; after a failed zip it reopens the old file in append mode.
			openWriter();

			if (writer == null) {
				return;
			}
		}
		
		try {
			// Flushing after every line hands it to the OS at once instead of leaving it in the
			// BufferedWriter.
			String str = this.config.printOptions.formatter.format(config, record);
			writer.write(str);
			writer.newLine();
			writer.flush();
		}catch (IOException e){
			Log.e("DFileOutput", "cause:"+e.getCause());
			handleNoSpace();
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call lowers the static limit for the rest of the process. With a limit of 3 and 3
	 * backups, it becomes 2, reserve is 3-2+1 = 2, and 2 backups are deleted, leaving 1.
	 */
	private void handleNoSpace(){
		Log.e("DFileOutput", "write failed: ENOSPC (No space left on device) delete bak file");
		maxBackupCount--;
		cleanOldLogs(maxBackupCount);
	}
	
	/**
	 * Fills in an empty prefix from the process name, or else from the package of the first stack
	 * frame after this library's (com.melrovo.log*), or else "com.melrovo.log". Colons become dots.
	 * Both prefix and directory are written back into the config so later calls reuse them.
	 */
	private File getLogFile(){
		if (TextUtils.isEmpty(config.fileConfig.prefix)){
    		// readFile returns null when /proc/<pid>/cmdline cannot be read, and the stack scan
    		// below then takes over.
    		String packageName = readFile(String.format("/proc/%d/cmdline", pid));
    		Log.i("DFileOutput", "package name="+packageName);
    		
    		if (TextUtils.isEmpty(packageName)){ //方式一获取packageName失败
    			StackTraceElement[] elems = Thread.currentThread().getStackTrace();
    			// the runtime's own frames come first, then this library's, then its caller's
    			boolean inLibrary = false;
    			for (StackTraceElement stackTraceElement : elems) {
    				if (stackTraceElement.getClassName().startsWith("com.melrovo.log")){
    					inLibrary = true;
    					continue;
    				}
    				if (!inLibrary){
    					continue;
    				}

    				// The class name minus its last segment is the package: a.b.Main gives a.b.
    				int index = stackTraceElement.getClassName().lastIndexOf('.');
    				packageName = stackTraceElement.getClassName().substring(0, index);
    				break;
    			}
    		}
    		
    		if (TextUtils.isEmpty(packageName)){
    			packageName = "com.melrovo.log";
    		}else{
    			// A process name such as app:remote becomes app.remote.
    			packageName = packageName.replaceAll(":", ".");
    		}
    		config.fileConfig.prefix = packageName;
    	}
		
		if (TextUtils.isEmpty(config.fileConfig.directory)){
			// The default directory is /data/data/<prefix>/logs, for example
			// /data/data/com.melrovo.log/logs with the fallback prefix.
			config.fileConfig.directory = new File("/data/data/"+config.fileConfig.prefix, "logs").getAbsolutePath();
		}
		
		// A file named exactly as the prefix, with no extension, is renamed to <prefix>.log and
		// reused; the result of the rename is not checked.
		File oldFile = new File(config.fileConfig.directory, config.fileConfig.prefix);
		if (oldFile.exists()){
			File newName = new File(config.fileConfig.directory, config.fileConfig.prefix+".log");
			oldFile.renameTo(newName);
			
			return newName;
		}else{
			return new File(config.fileConfig.directory, config.fileConfig.prefix+".log");
		}
	}
	
	/**
	 * On failure currentFile becomes null and writer is not assigned; writeRecord checks writer
	 * before it writes.
	 */
	private void openWriter(){		
    	//not exist log file, create
		this.currentFile = getLogFile();
		Log.i("DFileOutput", "open file="+this.currentFile.getPath());

		if (currentFile.exists() == false){
			try {
				File dir = currentFile.getParentFile();
				if (!dir.exists()){
					// mkdirs creates every missing parent, and its result is only logged.
					boolean mkdir = dir.mkdirs();
					Log.d("DFileOutput", "mkdir="+mkdir);
				}
				boolean crefile = currentFile.createNewFile();
				Log.d("DFileOutput", "create file="+crefile);
			} catch (IOException e) {
				Log.d("DFileOutput", "create file e="+e.toString());
				currentFile = null;
				return;
			}
		}
		
		try {
			// Append mode keeps the earlier content when an existing log is reopened, such as
			// after a failed zip.
			this.stream = new FileOutputStream(currentFile, true);
			
			OutputStreamWriter newOsw = new OutputStreamWriter(stream, "utf-8");
			writer = new BufferedWriter(newOsw);
		}catch(Exception e){
			Log.e("DFileOutput", "open file e="+e.toString());
			currentFile = null;
		}
	}
	
	/**
	 * Checked before each line. With 5 MiB, a file of 5242880 bytes or more rolls over, so a file
	 * can pass the limit by the line that crossed it.
	 */
	private boolean needRollover() {
		if (currentFile == null){
			return false;
		}
		return (currentFile.length() >= maxFileSize);
	}
	
	/**
	 * Joins every line with no separator and trims the result; returns null when the file cannot
	 * be opened or read.
	 */
	protected static String readFile(String file) {
		StringBuilder sb = new StringBuilder();
        BufferedReader buff = null;
        try {
        	buff = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
	        sb.append(buff.readLine());
	        for (String tempStr; (tempStr = buff.readLine()) != null;) {
	            sb.append(tempStr);
	        }
        } catch (IOException e) {
        	return null;
        } finally {
        	if (buff != null) {
        		try {
					buff.close();
				} catch (IOException e) {
				}
        	}
        }
        return sb.toString().trim();
    }
	
	/**
	 * Writes a single entry named after the source file, copying it in 1024-byte chunks, and
	 * returns true once the copy loop ends. A failure while closing in finally is only printed and
	 * does not change the result.
	 */
	private static boolean zipFile(File resFile, File zipFile) {
		if (resFile.exists() == false) {
			Log.e("DFileOutput", "file is not exist");
			return false;
		}
		
		ZipOutputStream zipout = null;
		BufferedInputStream bis = null;
		try {
			zipout = new ZipOutputStream(new FileOutputStream(zipFile));
			bis = new BufferedInputStream(new FileInputStream(resFile));
			
			zipout.putNextEntry(new ZipEntry(resFile.getName()));
			final int MAX_BYTE = 1024;
			int readBytes = -1;
			byte[] buffer = new byte[MAX_BYTE];
			while ((readBytes = bis.read(buffer)) != -1) {
				zipout.write(buffer, 0, readBytes);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (zipout != null) {
					zipout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Gives back a pooled record when one is free, otherwise a new one; write returns the record
	 * to the pool after it is written.
	 */
	public LogRecord obtainRecord() {
		LogRecord cache = recycleQueue.poll();
		if (cache != null) {
			return cache;
		} else {
			return new LogRecord();
		}
	}
	
	/**
	 * Null records and calls made while closed are ignored. In async mode offer never blocks: with
	 * 200 records pending it returns false, and the record is dropped.
	 */
	public void write(LogRecord record){
		if (closed){
			return;
		}
		
		if (record == null){
			return;
		}

		record.setPid(pid);
		
		if (this.asyncWrite){
			try{
				this.pendingQueue.offer(record);
			}catch(Exception e){
				Log.e("DFileOutput", "write log "+pendingQueue.size()+" e:"+e.toString());
			}
		}else{
			// Synchronous mode writes on the caller's thread and recycles the record immediately.
			writeRecord(record);
			
	    	record.reset();
	    	if(!recycleQueue.offer(record)){
		    	Log.i("DFileOutput", "mCacheObject.offer false");
		    }
		}
	}
	
	/**
	 * Deletes the oldest backups, by lastModified, until room is left for one more. It returns
	 * early when the directory has fewer entries than maxFileCount, or when fewer matching backups
	 * exist. With 4 matching backups and maxFileCount 3, reserve is 2, and deletion also stops
	 * once no .zip or .bak file is left.
	 */
	private void cleanOldLogs(final int maxFileCount) {
		// Lists the directory of currentFile, so currentFile must be non-null when this is called.
		File[] files = this.currentFile.getParentFile().listFiles();
		if (files == null || files.length < maxFileCount) {
			return;
		}
		
		int filesCount = files.length; 
		// 只保留名称含 .log.zip、.zip、.log.bak 的备份文件
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (name.contains(config.fileConfig.prefix+".log.zip") || 
					name.contains(config.fileConfig.prefix+".zip") || 
					name.contains(config.fileConfig.prefix+".log.bak")) {
				continue;
			}
			
			// Entries that are not backups are set to null so the deletion loop skips them;
			// filesCount then counts only the matching backups.
			files[i] = null;
			filesCount--;
		}
		
		if (filesCount < maxFileCount){
			return;
		}
		
		// 依次删除最旧的备份文件
		int reserve = filesCount-maxFileCount+1;
		while (reserve > 0){
			int oldestFile = -1;
			for (int i = 0; i < files.length; i++) {
				if (files[i] == null) {
					continue;
				}
		
				String name = files[i].getName();
				// Only names ending in .zip or .bak can be deleted, so a matching name such as
				// app.log.zip.tmp is counted but never removed.
				if (!name.endsWith(".zip") && !name.endsWith(".bak")) {
					continue;
				}
		
				if ((oldestFile < 0)
						|| (files[i].lastModified() < files[oldestFile]
								.lastModified())) {
					oldestFile = i;
				}
			}
		
			if (oldestFile < 0) {
				return;
			}
		
			boolean clsSuccess = files[oldestFile].delete();
			files[oldestFile] = null;
			
			reserve--;
			Log.d("DFileOutput", "clear old log="+clsSuccess);
		}
	}
	
	private static String formatNow(SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date());
    }
}
