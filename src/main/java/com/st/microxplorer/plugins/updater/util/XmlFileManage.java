package com.st.microxplorer.plugins.updater.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Opens an XML file as a DOM document, or creates one and writes it.
 * <p>
 * To create a file: createXml, setRoot, setRootAttributes, append nodes to getRoot(), saveRoot,
 * closeXml. The root stays detached from the document until saveRoot, because every node writer
 * (PackDescription.addNode and the others) appends its element to the document itself before its
 * caller moves it under the root, and a document takes one element child only.
 */
public class XmlFileManage
{
	//___ V A R I A B L E S ___________________________________
	private Document	m_clDocument ;
	private Element		m_clRoot ;
	private String		m_sFilePathName ;
	private boolean		m_bResult ;

	public XmlFileManage()
	{
		m_clDocument = null ;
		m_clRoot = null ;
		m_sFilePathName = "" ;
		m_bResult = false ;
	}

	public boolean openXml(String sFilePathName)
	{
		m_sFilePathName = sFilePathName ;
		m_clRoot = null ;
		try
		{
			File clFile = new File(sFilePathName) ;
			if (!clFile.isFile())
			{
				return false ;
			}
			m_clDocument = newBuilder().parse(clFile) ;
			m_clRoot = m_clDocument.getDocumentElement() ;
			m_bResult = true ;
		}
		catch (Exception clException)
		{
			System.err.println("Cannot read " + sFilePathName + " : " + clException.getMessage()) ;
			m_clDocument = null ;
			m_bResult = false ;
		}
		return m_bResult ;
	}

	public Document getDocument()
	{
		return m_clDocument ;
	}

	/**
	 * Releases the document. Returns false when the last open or save failed.
	 */
	public boolean closeXml()
	{
		boolean bResult = m_bResult && (m_clDocument != null) ;
		m_clDocument = null ;
		m_clRoot = null ;
		return bResult ;
	}

	public boolean createXml(String sFilePathName, String sXmlVersion)
	{
		m_sFilePathName = sFilePathName ;
		m_clRoot = null ;
		try
		{
			m_clDocument = newBuilder().newDocument() ;
			m_clDocument.setXmlVersion(sXmlVersion) ;
			m_clDocument.setXmlStandalone(true) ;
			m_bResult = true ;
		}
		catch (Exception clException)
		{
			System.err.println("Cannot create " + sFilePathName + " : " + clException.getMessage()) ;
			m_clDocument = null ;
			m_bResult = false ;
		}
		return m_bResult ;
	}

	/**
	 * Creates the root element, detached until saveRoot.
	 */
	public void setRoot(String sName, String sNameSpace)
	{
		if (sNameSpace == null || sNameSpace.isEmpty())
		{
			m_clRoot = m_clDocument.createElement(sName) ;
		}
		else
		{
			m_clRoot = m_clDocument.createElementNS(sNameSpace, sName) ;
		}
	}

	/**
	 * Sets the root's name space, schema location and "Version" attributes; empty ones are left out.
	 */
	public void setRootAttributes(String sNameSpace, String sSchemaLocation, String sVersion)
	{
		if (!sNameSpace.isEmpty())
		{
			m_clRoot.setAttribute("xmlns", sNameSpace) ;
		}
		if (!sSchemaLocation.isEmpty())
		{
			m_clRoot.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance") ;
			m_clRoot.setAttribute("xsi:noNamespaceSchemaLocation", sSchemaLocation) ;
		}
		if (!sVersion.isEmpty())
		{
			m_clRoot.setAttribute("Version", sVersion) ;
		}
	}

	public Element getRoot()
	{
		return m_clRoot ;
	}

	/**
	 * Puts the root in the document, in place of any element a node writer left there, and writes
	 * the file, creating its folder.
	 */
	public void saveRoot()
	{
		try
		{
			if (m_clDocument.getDocumentElement() != null && m_clDocument.getDocumentElement() != m_clRoot)
			{
				m_clDocument.removeChild(m_clDocument.getDocumentElement()) ;
			}
			if (m_clRoot.getParentNode() == null)
			{
				m_clDocument.appendChild(m_clRoot) ;
			}
			File clFile = new File(m_sFilePathName) ;
			File clFolder = clFile.getAbsoluteFile().getParentFile() ;
			if (clFolder != null && !clFolder.exists())
			{
				clFolder.mkdirs() ;
			}
			Transformer clTransformer = TransformerFactory.newInstance().newTransformer() ;
			clTransformer.setOutputProperty(OutputKeys.INDENT, "yes") ;
			clTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8") ;
			clTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2") ;
			clTransformer.transform(new DOMSource(m_clDocument), new StreamResult(clFile)) ;
			m_bResult = true ;
		}
		catch (Exception clException)
		{
			System.err.println("Cannot write " + m_sFilePathName + " : " + clException.getMessage()) ;
			m_bResult = false ;
		}
	}

	private static DocumentBuilder newBuilder() throws Exception
	{
		DocumentBuilderFactory clFactory = DocumentBuilderFactory.newInstance() ;
		clFactory.setIgnoringComments(true) ;
		clFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) ;
		clFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ;
		clFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ;
		clFactory.setXIncludeAware(false) ;
		clFactory.setExpandEntityReferences(false) ;
		return clFactory.newDocumentBuilder() ;
	}
}
