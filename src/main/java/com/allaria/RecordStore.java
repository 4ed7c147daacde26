/*
 * Stores fixed-length byte records in a named file in the activity's private files directory. Each
 * method opens its own RandomAccessFile and closes it again, so no handle is kept between calls.
 * Record ids start at 1, and the record count is the file length divided by the record length.
 * Open failures are skipped silently; other I/O errors are only printed.
 */
package com.allaria;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

// Emulator part of RMS
public class RecordStore {
	
	String recordStoreName;	
	/**
	 * Byte size of every record; all offsets and counts are multiples of it.
	 */
	int RECORD_LENGTH;

	// open file
	public RecordStore(String recordStoreName, int recordSize) {
		this.recordStoreName = recordStoreName;
		this.RECORD_LENGTH = recordSize;
		
        File file = new File(Global.activity.getFilesDir(), recordStoreName);
        
        // does file exist
        if (!file.exists()) {
            // An empty file is created so later counts and reads find it; an existing file is left
            // as it is.
            try {
            	// create new file if not
            	RandomAccessFile raf = new RandomAccessFile(file,"rw");
            	raf.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
	}
	
	// get number of records
	int getNumRecords() {
		long size = 0;
        File file = new File(Global.activity.getFilesDir(), recordStoreName);        
        if (file.exists())
        	size = file.length();
        // Integer division drops a trailing partial record, e.g. 40 bytes with 16-byte records
        // gives 2.
        return (int)(size / RECORD_LENGTH);
	}
	
	// add record
	void addRecord(byte[] indata) {
		RandomAccessFile raf = null;
        File file = new File(Global.activity.getFilesDir(), recordStoreName);
		boolean bExceptionOccured = false;
        try {
           	raf = new RandomAccessFile(file,"rw");
        } catch (FileNotFoundException e) {
           	bExceptionOccured = true;
        }
        if (!bExceptionOccured) {
        	try {
        		// Seeking to the current length appends; only the first RECORD_LENGTH bytes of
        		// indata are written, so it must hold at least that many.
        		raf.seek(raf.length());
           		raf.write(indata,0,RECORD_LENGTH);
           		raf.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
	}
	
	// write record
	void setRecord(int recordId, byte[] newData) {
		RandomAccessFile raf = null;
        File file = new File(Global.activity.getFilesDir(), recordStoreName);
		boolean bExceptionOccured = false;
        try {
           	raf = new RandomAccessFile(file,"rw");
        } catch (FileNotFoundException e) {
           	bExceptionOccured = true;
        }
        if (!bExceptionOccured) {
        	// Ids are 1-based, so record 3 with 16-byte records starts at byte 32.
        	recordId--;
        	try {
        		raf.seek(recordId * RECORD_LENGTH);
           		raf.write(newData,0,RECORD_LENGTH);
           		raf.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
    	}
	}

	// get record
	byte[] getRecord(int recordId) {
		RandomAccessFile raf = null;
        File file = new File(Global.activity.getFilesDir(), recordStoreName);
		boolean bExceptionOccured = false;
		// Stays zero-filled if the file cannot be opened or holds fewer bytes than this record
		// needs.
		byte[] data = new byte[RECORD_LENGTH];
        try {
           	raf = new RandomAccessFile(file,"r");
        } catch (FileNotFoundException e) {
           	bExceptionOccured = true;
        }
        if (!bExceptionOccured) {
        	recordId--;
        	try {
        		raf.seek(recordId * RECORD_LENGTH);
        		raf.read(data,0,RECORD_LENGTH);            		
           		raf.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
		}
        return data;
	}

	// delete record store
	static void deleteRecordStore(String recordStoreName) {
		// Removes the same file the constructor created, since deleteFile works in the private
		// files directory.
		Global.activity.deleteFile(recordStoreName);
	}
}
