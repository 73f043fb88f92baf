package com.st.microxplorer.plugins.updater.engine;

import com.st.microxplorer.plugins.updater.util.ParameterSetting;

import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

/**
 * Downloads a file over HTTP through the connection settings of the [Proxy] section: Type 0 no
 * proxy, 1 the system proxies, 2 the HttpName:HttpPort proxy, with Basic authentication from
 * User/Password when Authentification is 1. The MD5 of the data is computed while reading.
 * Progress goes to the signal as "Dialog_SetText" and "Dialog_SetProgress" on bar 0.
 */
public class ServerAccessManage implements EngineConstants {

	static {
		// The system proxies are only read when this is set before the first connection.
		if (System.getProperty("java.net.useSystemProxies") == null) {
			System.setProperty("java.net.useSystemProxies", "true");
		}
	}

	private static final int ConnectTimeoutCte = 15000;
	private static final int ReadTimeoutCte = 30000;

	private ParameterSetting m_clIniFileInfo;
	private volatile boolean m_bStopRead = false;
	private String m_sErrorMessage = "";
	private String m_sLastMD5 = "";
	private boolean m_bHashPossible = false;

	public ServerAccessManage(ParameterSetting clIniFileInfo) {
		m_clIniFileInfo = clIniFileInfo;
	}

	/**
	 * Reads the URL into the local file, creating its folder. A failed or cancelled download
	 * leaves no file.
	 * @param sUrl the file URL
	 * @param sLocalFileName the local file
	 * @param fExpectedBytes the size for the progress when the server gives none (0 if unknown)
	 * @param clProgressBarSignal progress receiver, may be null
	 * @return true if the whole file has been read
	 */
	public boolean readHttpFile(String sUrl, String sLocalFileName, float fExpectedBytes, PropertyChangeSupport clProgressBarSignal) {
		Integer iProgressBarNumber = 0;
		boolean bRet = false;
		HttpURLConnection clConnection = null;
		MessageDigest clDigest = null;
		File clLocalFile = new File(sLocalFileName);

		m_bStopRead = false;
		m_sErrorMessage = "";
		m_sLastMD5 = "";
		try {
			clDigest = MessageDigest.getInstance("MD5");
			m_bHashPossible = true;
		} catch (NoSuchAlgorithmException clException) {
			m_bHashPossible = false;
		}

		if (clProgressBarSignal != null) {
			clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, "Download File : " + clLocalFile.getName());
		}

		try {
			URL clUrl = new URL(sUrl);
			clConnection = (HttpURLConnection) clUrl.openConnection(getProxy(clUrl.toURI()));
			clConnection.setConnectTimeout(ConnectTimeoutCte);
			clConnection.setReadTimeout(ReadTimeoutCte);
			clConnection.setUseCaches(false);
			if (m_clIniFileInfo.getProperty(Section_ProxyCte, Key_ProxyAuthCte, Integer.valueOf(0)).intValue() == ProxyAuth_UserAuthCte) {
				String sUserPass = m_clIniFileInfo.getProperty(Section_ProxyCte, Key_UserLogginCte) + ":"
						+ m_clIniFileInfo.getCryptedProperty(Section_ProxyCte, Key_UserPasswordCte);
				clConnection.setRequestProperty("Proxy-Authorization",
						"Basic " + Base64.getEncoder().encodeToString(sUserPass.getBytes(StandardCharsets.UTF_8)));
			}

			int iCode = clConnection.getResponseCode();
			if (iCode != HttpURLConnection.HTTP_OK) {
				m_sErrorMessage = "Server answer " + iCode + " (" + clConnection.getResponseMessage() + ") for " + sUrl;
			} else {
				long lTotal = clConnection.getContentLengthLong();
				if (lTotal <= 0) {
					lTotal = (long) fExpectedBytes;
				}
				File clFolder = clLocalFile.getAbsoluteFile().getParentFile();
				if ((clFolder != null) && !clFolder.exists()) {
					clFolder.mkdirs();
				}
				InputStream clInput = clConnection.getInputStream();
				OutputStream clOutput = new FileOutputStream(clLocalFile);
				try {
					byte[] bBuffer = new byte[16 * 1024];
					long lCount = 0;
					int iLastPercent = -1;
					int iSize;
					while (!m_bStopRead && ((iSize = clInput.read(bBuffer)) != -1)) {
						clOutput.write(bBuffer, 0, iSize);
						if (clDigest != null) {
							clDigest.update(bBuffer, 0, iSize);
						}
						lCount += iSize;
						if ((clProgressBarSignal != null) && (lTotal > 0)) {
							int iPercent = (int) Math.min(100, (lCount * 100) / lTotal);
							if (iPercent != iLastPercent) {
								iLastPercent = iPercent;
								clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, Integer.valueOf(iPercent));
							}
						}
					}
				} finally {
					clOutput.close();
					clInput.close();
				}
				if (m_bStopRead) {
					m_sErrorMessage = "Download cancelled : " + sUrl;
				} else {
					if (clDigest != null) {
						m_sLastMD5 = toHex(clDigest.digest());
					}
					bRet = true;
				}
			}
		} catch (Exception clException) {
			m_sErrorMessage = "Cannot download " + sUrl + "\n" + clException.getClass().getSimpleName() + " : " + clException.getMessage();
		} finally {
			if (clConnection != null) {
				clConnection.disconnect();
			}
		}

		if (!bRet) {
			System.err.println(m_sErrorMessage);
			if (clLocalFile.isFile()) {
				clLocalFile.delete();
			}
		}
		return bRet;
	}

	/**
	 * Stops the running download; readHttpFile then returns false.
	 */
	public void stopReadHttpFile() {
		m_bStopRead = true;
	}

	public String getErrorMessage() {
		return m_sErrorMessage;
	}

	public boolean getHashPossible() {
		return m_bHashPossible;
	}

	/**
	 * The MD5 of the last complete download, in lower-case hexadecimal.
	 */
	public String getLastMD5() {
		return m_sLastMD5;
	}

	private Proxy getProxy(URI clUri) {
		int iType = m_clIniFileInfo.getProperty(Section_ProxyCte, Key_ProxyTypeCte, Integer.valueOf(Default_ProxyTypeCte)).intValue();
		if (iType == ProxyType_NoProxyCte) {
			return Proxy.NO_PROXY;
		}
		if (iType == ProxyType_ManualProxyCte) {
			String sHost = m_clIniFileInfo.getProperty(Section_ProxyCte, Key_HttpProxyNameCte).trim();
			int iPort = m_clIniFileInfo.getProperty(Section_ProxyCte, Key_HttpProxyPortCte, Integer.valueOf(Default_ProxyPortCte)).intValue();
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(sHost, iPort));
		}
		List<Proxy> clProxyList = ProxySelector.getDefault().select(clUri);
		return clProxyList.isEmpty() ? Proxy.NO_PROXY : clProxyList.get(0);
	}

	private static String toHex(byte[] bData) {
		StringBuilder clBuilder = new StringBuilder();
		for (byte bValue : bData) {
			clBuilder.append(String.format("%02x", bValue & 0xff));
		}
		return clBuilder.toString();
	}
}
