package com.st.microxplorer.plugins.updater.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The updater settings file (updater.ini): "[Section]" lines followed by "Key=Value" lines.
 * Sections and keys keep their order. A missing value reads as "" (or the given default), and
 * save() writes the file back to the loaded path, creating its folders.
 */
public class ParameterSetting
{
	//___ V A R I A B L E S ___________________________________
	private Map<String, Map<String, String>>	m_clSectionMap ;
	private String								m_sFilePathName ;
	private boolean								m_bFileExist ;

	/**
	 * Key mixed into the stored form of a crypted value, so the password is not kept readable.
	 */
	private static final String CryptKeyCte = "Updater.ParameterSetting" ;

	public ParameterSetting()
	{
		m_clSectionMap = new LinkedHashMap<String, Map<String, String>>() ;
		m_sFilePathName = "" ;
		m_bFileExist = false ;
	}

	/**
	 * Reads the file; a missing file leaves the settings empty and isFileExist false.
	 */
	public synchronized void load(String sFilePathName) throws Exception
	{
		m_sFilePathName = sFilePathName ;
		reload() ;
	}

	public synchronized void reload() throws Exception
	{
		m_clSectionMap.clear() ;
		File clFile = new File(m_sFilePathName) ;
		m_bFileExist = clFile.isFile() ;
		if (m_bFileExist)
		{
			BufferedReader clReader = new BufferedReader(new InputStreamReader(new FileInputStream(clFile), StandardCharsets.UTF_8)) ;
			try
			{
				String sSection = "" ;
				String sLine ;
				while ((sLine = clReader.readLine()) != null)
				{
					sLine = sLine.trim() ;
					if (sLine.isEmpty() || sLine.startsWith(";") || sLine.startsWith("#"))
					{
						continue ;
					}
					if (sLine.startsWith("[") && sLine.endsWith("]"))
					{
						sSection = sLine.substring(1, sLine.length() - 1).trim() ;
						getSection(sSection) ;
					}
					else
					{
						int iIndex = sLine.indexOf('=') ;
						if (iIndex > 0)
						{
							getSection(sSection).put(sLine.substring(0, iIndex).trim(), sLine.substring(iIndex + 1).trim()) ;
						}
					}
				}
			}
			finally
			{
				clReader.close() ;
			}
		}
	}

	public synchronized boolean isFileExist()
	{
		return m_bFileExist ;
	}

	public synchronized String getProperty(String sSection, String sKey)
	{
		return getProperty(sSection, sKey, "") ;
	}

	public synchronized String getProperty(String sSection, String sKey, String sDefault)
	{
		Map<String, String> clKeyMap = m_clSectionMap.get(sSection) ;
		if (clKeyMap != null && clKeyMap.containsKey(sKey))
		{
			return clKeyMap.get(sKey) ;
		}
		return sDefault ;
	}

	/**
	 * A value that is not a whole number gives the default.
	 */
	public synchronized Integer getProperty(String sSection, String sKey, Integer iDefault)
	{
		try
		{
			return Integer.valueOf(getProperty(sSection, sKey, "").trim()) ;
		}
		catch (NumberFormatException clException)
		{
			return iDefault ;
		}
	}

	public synchronized void setProperty(String sSection, String sKey, String sValue)
	{
		getSection(sSection).put(sKey, (sValue == null) ? "" : sValue) ;
	}

	/**
	 * Reads a value stored by setCryptedProperty. An empty or unreadable value gives "".
	 */
	public synchronized String getCryptedProperty(String sSection, String sKey)
	{
		String sValue = getProperty(sSection, sKey, "") ;
		if (sValue.isEmpty())
		{
			return "" ;
		}
		try
		{
			return new String(mix(Base64.getDecoder().decode(sValue)), StandardCharsets.UTF_8) ;
		}
		catch (IllegalArgumentException clException)
		{
			return "" ;
		}
	}

	public synchronized void setCryptedProperty(String sSection, String sKey, String sValue)
	{
		if (sValue == null || sValue.isEmpty())
		{
			setProperty(sSection, sKey, "") ;
		}
		else
		{
			setProperty(sSection, sKey, Base64.getEncoder().encodeToString(mix(sValue.getBytes(StandardCharsets.UTF_8)))) ;
		}
	}

	/**
	 * Writes all sections to the loaded path. Errors are only logged, as the callers expect no
	 * exception here.
	 */
	public synchronized void save()
	{
		if (m_sFilePathName.isEmpty())
		{
			return ;
		}
		File clFile = new File(m_sFilePathName) ;
		File clFolder = clFile.getAbsoluteFile().getParentFile() ;
		if (clFolder != null && !clFolder.exists())
		{
			clFolder.mkdirs() ;
		}
		try
		{
			BufferedWriter clWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(clFile), StandardCharsets.UTF_8)) ;
			try
			{
				for (Map.Entry<String, Map<String, String>> clSection : m_clSectionMap.entrySet())
				{
					clWriter.write("[" + clSection.getKey() + "]") ;
					clWriter.newLine() ;
					for (Map.Entry<String, String> clEntry : clSection.getValue().entrySet())
					{
						clWriter.write(clEntry.getKey() + "=" + clEntry.getValue()) ;
						clWriter.newLine() ;
					}
					clWriter.newLine() ;
				}
			}
			finally
			{
				clWriter.close() ;
			}
			m_bFileExist = true ;
		}
		catch (IOException clException)
		{
			System.err.println("Cannot write " + m_sFilePathName + " : " + clException.getMessage()) ;
		}
	}

	private Map<String, String> getSection(String sSection)
	{
		Map<String, String> clKeyMap = m_clSectionMap.get(sSection) ;
		if (clKeyMap == null)
		{
			clKeyMap = new LinkedHashMap<String, String>() ;
			m_clSectionMap.put(sSection, clKeyMap) ;
		}
		return clKeyMap ;
	}

	/**
	 * XOR with the key; applying it twice gives the input back.
	 */
	private static byte[] mix(byte[] bData)
	{
		byte[] bKey = CryptKeyCte.getBytes(StandardCharsets.UTF_8) ;
		byte[] bResult = new byte[bData.length] ;
		for (int iIndex = 0 ; iIndex < bData.length ; iIndex ++)
		{
			bResult[iIndex] = (byte) (bData[iIndex] ^ bKey[iIndex % bKey.length]) ;
		}
		return bResult ;
	}
}
