/*
 * Provides a static, level-filtered logger that sends each message both to Android logcat and to a
 * per-day text file under ClientConfig.FILELOGPATH. The five level methods share one pattern: they
 * compare their level's fixed rank with the static logLevel, prefix a timestamp and the iDeskSDK
 * tag, write to logcat, then append the same text through writeIntoFile. openSDKLog should run
 * first, because it fixes the file name and either creates the log directory or prunes old log
 * files from it. Failures are caught and printed, never thrown to callers.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class IdeskSDKLog {
    private static final String LOG_TAG = "iDeskSDK";
    
    /**
     * Starts at 0, so every level method stays silent until setLogLevel raises it; a message is
     * logged when its rank is at or below this value.
     */
    private static int logLevel;
    
    /**
     * Ranks run from error (1) up to verbose (5); for example, with logLevel 3, i, w and e log
     * while d and v are skipped.
     */
    private static final int Log_Level_verbose = 5;
    private static final int Log_Level_debug = 4;
    private static final int Log_Level_info = 3;
    private static final int Log_Level_warn = 2;
    private static final int Log_Level_error = 1;
    
    /**
     * Set once by initLogFileName and then kept for the life of the process, so writes after
     * midnight still go to the file named for the earlier day.
     */
    private static String logFileName = null;
    private static final boolean Log_IN_FILE = true;
    
    private static final boolean Log_WITH_POSTION = true;
    
    @SuppressLint("SimpleDateFormat")
    public static String CurrentTime() {
        // Returns an empty string when formatting throws or the clock reads zero or less, which
        // leaves a bare "<> " prefix on the message.
        String result = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            if (0 < currentTime) {
                result = dateFormat.format(currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
    public static void d(String msg) {
        d(LOG_TAG, msg);
    }
    public static void d(String subTag,String msg) {
        try {
            if (Log_Level_debug <= logLevel) {
            	// The subTag is used only as the logcat tag; the message text itself always
            	// carries LOG_TAG after the timestamp.
            	msg = "<" + CurrentTime() + "> " + LOG_TAG + ":  " + msg;
            	
                Log.d(subTag, msg);
                writeIntoFile(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void e(String msg) {
        e(LOG_TAG, msg);
    }
    
    /**
     * Appends a colon and e.toString(), or the word null, then logs the result at error level
     * under LOG_TAG.
     */
    public static void e(String msg, Exception e) {
        try {
            if (null == e) {
            	msg = msg + ": " + "null";
            } else {
            	msg = msg + ": " + e.toString();
            }
        } catch (Exception ex) {
            e.printStackTrace();
            msg = null;
        }
        e(msg);
    }
    
    public static void e(String subTag,String msg) {
        try {
            if (Log_Level_error <= logLevel) {
            	msg = "<" + CurrentTime() + "> " + LOG_TAG + ":  " + msg;
                if (null != msg) {
                    Log.e(subTag, msg);
                } else {
                    Log.e(LOG_TAG, "info null");
                }
                writeIntoFile(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static int getLogLevel() {
        return logLevel;
    }
    public static void i(String msg) {
        i(LOG_TAG, msg);
    }
    public static void i(String subTag,String msg) {
        try {
            if (Log_Level_info <= logLevel) {
            	msg="<"+CurrentTime()+"> "+ LOG_TAG + ":  " +msg;
                Log.i(subTag, msg );
                writeIntoFile(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    private static void initLogFileName() {
    	Date curDate =  new Date(System.currentTimeMillis());
    	SimpleDateFormat matter  =  new SimpleDateFormat("yyyy-MM-dd");
    	String date = matter.format(curDate); 
    	// Builds FILELOGPATH/iDeskSDK_<yyyy-MM-dd>_log.txt, one name per calendar day;
    	// deleteOverdueFiles selects files by the "iDeskSDK_" part.
    	logFileName = ClientConfig.FILELOGPATH + "/" + LOG_TAG + "_"+ date +"_log.txt";
	}
    
    public static void openSDKLog(Context context) {	
		initLogFileName();
		
    	try {
    		// Pruning runs only when the folder already existed, since a newly created folder has
    		// nothing in it to delete.
    		File folder = new File(ClientConfig.FILELOGPATH);
        	if (false == folder.exists()) {           	
        		folder.mkdirs();
        		// Sent through d, so it reaches the file only when logLevel is 4 or more.
        		d(LOG_TAG, "mkdirs sucess:" + ClientConfig.FILELOGPATH);
        	} else {
        		deleteOverdueFiles(ClientConfig.FILELOGPATH);
        	}
    	} catch (Exception e) {
    		e(LOG_TAG, "Check file path exception:" + e.toString());
    	}    		
	}
    
    public static void setLogLevel(int level) {
        logLevel = level;
    }
    public static void v(String msg) {
        v(LOG_TAG,msg);
    }
    public static void v(String subTag,String msg) {
        try {
            if (Log_Level_verbose <= logLevel) {
            	msg = "<" + CurrentTime() + "> " + LOG_TAG + ":  " + msg;
                Log.v(subTag, msg );
                writeIntoFile(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void w(String msg) {
        w(LOG_TAG, msg);
    }
    public static void w(String subTag,String msg) {
        try {
            if (Log_Level_warn <= logLevel) {
            	msg = "<" + CurrentTime() + "> " + LOG_TAG + ":  " + msg;
                Log.w(subTag, msg );
                writeIntoFile(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean writeIntoFile(String msg) {
    	FileOutputStream fileOutputStream = null;
    	// Each entry ends with "# " and a newline, which marks where one record stops in the file.
    	msg += "# \n";
        try {
            if (null == logFileName || "".equals(logFileName)) {
            	initLogFileName();
			}
            File file = new File(logFileName);
            // Writing needs the directory that openSDKLog creates; if it is missing, the call
            // returns false and the message exists only in logcat.
            if (!new File(ClientConfig.FILELOGPATH).exists()) {
                return false;
            }
            // Opened in append mode and closed in the finally block on every call, so entries
            // accumulate and no handle is held between messages.
            fileOutputStream = new FileOutputStream(file, true);   
            fileOutputStream.write(msg.getBytes());
            return true;
        } catch (FileNotFoundException e) {
        	Log.e(LOG_TAG, e.toString());
            return false;
        } catch (IOException e) {
        	Log.e(LOG_TAG, e.toString());
            return false;
        } finally {
            if (null != fileOutputStream) {
                try {
                	fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static void deleteOverdueFiles(final String path) {
    	try {
    		long now = System.currentTimeMillis();
        	File file = new File(path);	
            // listFiles gives null when the path is not a readable directory; the exception that
            // follows is caught below and nothing is deleted.
            File[] files=file.listFiles();
            int len=files.length;
            for(int i=0;i<len;++i){  
            	File f=files[i];  
                // three days, in milliseconds
                if(f.isFile() && f.getName().contains(LOG_TAG + "_")){ 
                	// 259200 seconds times 1000 gives 259,200,000 ms; age comes from the
                	// last-modified time, not from the date in the file name.
                	if (now - f.lastModified() > 259200L * 1000L) {
                		f.delete();				
                	}	
            	}
            }  
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
}
