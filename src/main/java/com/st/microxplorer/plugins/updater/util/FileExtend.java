/*
 * Extends File with two long-running operations, unzipping this archive into a folder and copying
 * it to another path, which report progress through an optional PropertyChangeSupport. Both send
 * "Dialog_SetText" at the start and "Dialog_SetProgress" percentages while bytes move. They send
 * "Dialog_SetErrorText" on failure and a final progress of 100 from their finally blocks, always
 * with the Integer 0 as the old value. I/O errors are caught, logged and turned into a false
 * result, and each stream is closed with its own exceptions ignored. A null PropertyChangeSupport
 * turns all reporting off.
 */
package com.st.microxplorer.plugins.updater.util;

import com.st.microxplorer.plugins.updater.gui.GuiConstants;

import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileExtend extends File implements GuiConstants
{
		//___ V A R I A B L E S ___________________________________
	private static final long serialVersionUID = 1L;

	/**
	 * Unzip progress is written bytes × (100 / 5) / archive length, and 100 / 5 is integer
	 * division giving 20.
	 */
	private static final int CompressionRateCte = 5 ;			/* Zip compression rate (%) */
	
	public FileExtend(String sFileName)
	{
		super(sFileName) ;
		return;
	}

	/**
	 * Extracts every entry to sOutputPathName + entry name with no separator added, so "out/" +
	 * "a/b.txt" gives "out/a/b.txt" while "out" would give "outa/b.txt". Returns true only if the
	 * archive exists, has a ".zip" name and no IOException occurs; extraction stops at the first
	 * failing entry and keeps the entries already written.
	 */
	public boolean unzip(String sOutputPathName, PropertyChangeSupport clProgressBarSignal)
	{
		FileInputStream      clFileInputStream = null ;
		FileOutputStream     clFileOutputStream = null ;
		BufferedOutputStream	clBufferOutputStream = null ;
		ZipInputStream       clZipInputStream = null ;
		int                  iSize ;
		Integer							 iProgressBarNumber = 0 ;
		Integer							 iPercent = 0 ;
	    String               sUnZipFileName = "" ;
	    ZipEntry             clZipEntry ;
	    boolean              bResult = true ;
	    float 							 fTotalSize ;
	    float 							 fTotalCount = 0 ;
	    byte[]               bBuffer = new byte[2048] ;		/* 2Ko buffer */
	    String							 sSentence ;
	    
	    iProgressBarNumber = 0 ;
	    iPercent = 0 ;
		// endsWith is case-sensitive, so a name ending in ".ZIP" goes to the error branch.
		if (exists() && getName().endsWith(".zip"))								/* file exist and with zip extension */
	    {
			sSentence = "Unzip File : " + getName() ;
			System.out.println(sSentence) ;
			if (clProgressBarSignal != null)
			{
				clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, sSentence) ;
				// PropertyChangeSupport fires nothing when old and new values are equal and
				// non-null, so a percent of 0 here reaches no listener.
				clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
			}
			 try
			 {
				// Compressed size of the archive, used as the base for every progress percentage
				// below.
				fTotalSize =  Float.valueOf(length()) ;
				clFileInputStream = new FileInputStream(this) ;
		        clZipInputStream = new ZipInputStream(new BufferedInputStream(clFileInputStream)) ;
		        while ((clZipEntry = clZipInputStream.getNextEntry()) != null)
		        {
		        	sUnZipFileName = sOutputPathName + clZipEntry.getName() ;
		        	File clFile = new File(sUnZipFileName);
		        	// Checked before anything is created; an entry resolving outside the output
		        	// folder raises IOException, which the catch below turns into a false result.
		        	if (!isInsideOutputPath(sOutputPathName, clFile))
		        	{
		        		throw new IOException("Entry " + clZipEntry.getName() + " is outside of " + sOutputPathName) ;
		        	}
		        	// Entries whose names end in "/" are folders and are created only when
		        	// missing; the isDirectory test below then skips them, while existing files
		        	// are overwritten by FileOutputStream.
		        	if (!clFile.exists() && sUnZipFileName.endsWith("/"))	/* ZIP folder */
		        	{
		        		clFile.mkdirs() ;
		        	}
		        	if (!clFile.isDirectory())											/* ZIP File */
		        	{
			        	clFileOutputStream = new FileOutputStream(clFile) ;
			        	clBufferOutputStream = new BufferedOutputStream(clFileOutputStream, bBuffer.length) ;
			        	// read returns -1 at the end of the current entry, not of the whole
			        	// archive, so each file gets only its own bytes.
			        	while ((iSize = clZipInputStream.read(bBuffer, 0, bBuffer.length)) != -1)
			            {
			        		clBufferOutputStream.write(bBuffer, 0, iSize);
			        		if (clProgressBarSignal != null && fTotalSize != 0)
			        		{
			        			// The count runs across all entries; for a 10,000-byte archive,
			        			// after 1,500 written bytes the percent is 1500 × 20 / 10000 = 3.
			        			fTotalCount += iSize ;
			        			iPercent = (int)(fTotalCount * (100 / CompressionRateCte) / fTotalSize) ;
			        			clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
			        		}
			            }
		        		// Each entry's streams are closed before the next entry opens; the finally
		        		// block only needs to close the last ones when an exception cut the loop
		        		// short.
		        		clBufferOutputStream.flush() ;
		        		clBufferOutputStream.close() ;
		        		clFileOutputStream.flush() ;
			            clFileOutputStream.close() ;
		        	}
		         }
			  }
			 catch(IOException clException)
			 {
				 bResult = false ;
				 sSentence = "Error during Unzip " + sUnZipFileName + " in ZipFile " + getName() ;
				 System.err.println(sSentence) ;
				 if (clProgressBarSignal != null)
				 {
					 iPercent = 0 ;
					 clProgressBarSignal.firePropertyChange("Dialog_SetErrorText", iProgressBarNumber, sSentence) ;
					 clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
				 }
			 }
			 finally
			 {
 				if (clProgressBarSignal != null)
				{
 					// Runs after success and failure alike, so the bar always ends at 100, after
 					// any error text and 0 sent by the catch.
 					iPercent = 100 ;
					clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
				}
	    		// Each close has its own try so that one failing close does not skip the others.
	    		try
				{
					if (clBufferOutputStream != null)
	    			{
						clBufferOutputStream.close();
	    			}
	    		}
				catch (Exception clEvent)
				{
				}
				try
				{
					if (clFileOutputStream != null)
	    			{
						clFileOutputStream.close();
	    			}
	    		}
				catch (Exception clEvent)
				{
				}
				try
				{
					if (clZipInputStream != null)
	    			{
						clZipInputStream.close();
	    			}
	    		}
				catch (Exception clEvent)
				{
				}
				try
				{
					if (clFileInputStream != null)
	    			{
						clFileInputStream.close();
	    			}
	    		}
				catch (Exception clEvent)
				{
				}
        	}
	    }
		else
		{
			// Reached both for a missing file and for a name without ".zip", with the same message
			// either way.
			bResult = false ;
			sSentence = "ZipFile " +  getAbsolutePath() + " do no exist";
			System.err.println(sSentence) ;
			if (clProgressBarSignal != null)
			{
				iPercent = 0 ;
				clProgressBarSignal.firePropertyChange("Dialog_SetErrorText", iProgressBarNumber, sSentence) ;
				clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
			}
			System.err.println("ZipFile File : " +  getAbsolutePath() + " do no exist") ;
		}
	    return bResult ;
	}

	private static boolean isInsideOutputPath(String sOutputPathName, File clFile) throws IOException
	{
		// Appending "x" and taking the parent gives the folder the prefix points into: "C:/out/" +
		// "x" yields "C:/out", while "C:/out" + "x" yields the folder holding "out"; a relative
		// prefix is resolved against the working directory.
		File clBaseFolder = new File(sOutputPathName + "x").getAbsoluteFile().getParentFile().getCanonicalFile() ;
		String sBasePath = clBaseFolder.getPath() ;
		String sFilePath = clFile.getCanonicalPath() ;
		if (!sBasePath.endsWith(File.separator))
		{
			sBasePath = sBasePath + File.separator ;
		}
		// Canonical paths resolve ".." and symbolic links, so an entry "../a.txt" under "C:/out/"
		// becomes "C:/a.txt", lacks the "C:/out/" prefix and is rejected; the separator added
		// above stops "C:/outer" from matching "C:/out".
		return sFilePath.startsWith(sBasePath) || sFilePath.equals(clBaseFolder.getPath()) ;
	}

	/**
	 * Copies this file byte for byte to sCopyFilePathName and returns true only when the whole
	 * content was written. A failed delete, mkdirs or createNewFile returns false before any data
	 * is read.
	 */
	public boolean copy(String sCopyFilePathName, PropertyChangeSupport clProgressBarSignal)
	{
		FileInputStream   	clSourceStream = null ;
		FileOutputStream  	clTargetStream = null ;
		File							  	clTargetFolder ;
		Integer							iProgressBarNumber = 0 ;
		Integer							iPercent = 0 ;
		File									clTargetFile ;
		int								iSize ;
		float							fTotalSize ;
		float							fTotalCount = 0 ;
		boolean							bResult ;
		
		bResult = exists() ;
		if (bResult == true)
		{
			// The length passes through int before being stored as a float.
			fTotalSize = (int)(length()) ;
			if (clProgressBarSignal != null)
			{
				clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, "Copy " + getName()) ;
				clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
			}
			try
			{
				clTargetFile = new File(sCopyFilePathName) ;
				// An existing target is deleted and recreated; parent folders are checked only
				// when the target did not exist.
				if (clTargetFile.exists())
				{
					bResult = clTargetFile.delete() ;
				}
				else
				{
					clTargetFolder = new File(clTargetFile.getParent()) ;
					if (!clTargetFolder.exists())
					{
						bResult = clTargetFolder.mkdirs() ;
					}
				}
				if (bResult)
				{
					bResult = clTargetFile.createNewFile() ;
				}
				if (bResult)
				{
					// Stays false during the loop and becomes true only once read reaches the end
					// of the source.
					bResult = false ;
					clSourceStream = new FileInputStream(this) ;
					clTargetStream = new FileOutputStream(clTargetFile) ;
					byte[] buffer = new byte[512 * 1024] ;
					// An empty source returns -1 on the first read, so the loop body and its
					// division never run. When every read fills the 512 KiB buffer, a 2 MiB file
					// reports 25, 50, 75 and 100.
					while ((iSize = clSourceStream.read(buffer)) != -1)
					{
						clTargetStream.write(buffer, 0, iSize);
						if (clProgressBarSignal != null)
		        		{
							fTotalCount += iSize ;
							iPercent = (int)(fTotalCount * 100 / fTotalSize) ;
							clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
		        		}
					}
					bResult = true ;
					clTargetStream.flush() ;
				}
			}
			catch (FileNotFoundException clEvent)
			{
				bResult = false ;
			}
			catch (IOException clEvent)
			{
				bResult = false ;
			}
			finally
			{
 				if (clProgressBarSignal != null)
				{
 					// As in unzip, 100 is sent whether the copy worked or not.
 					iPercent = 100 ;
					clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
				}
				try
				{
					if (clSourceStream != null)
					{
						clSourceStream.close() ;
					}
				}
				catch (Exception clEvent)
				{
				}
				try
				{
					if (clTargetStream != null)
					{
						clTargetStream.close() ;
					}
				}
				catch (Exception clEvent)
				{
				}
			}
		}
		else
		{
			// Source missing: nothing on disk is touched and the error text goes only to the
			// listener.
			bResult = false ;
			if (clProgressBarSignal != null)
			{
				iPercent = 0 ;
				clProgressBarSignal.firePropertyChange("Dialog_SetErrorText", iProgressBarNumber, "File " + getAbsolutePath() + " do no exist") ;
				clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iPercent) ;
			}
		}
		return bResult ;
	}
}
