package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.util.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * XML package description file.
 *
 */
public class Package implements XmlConstants {

  /**
   *  Package description
   */
  private PackDescription m_clPackDescription = null;

  /**
   *  Constructor
   */
  public Package() {
  }

  /**
   *  Constructor
   *
   *  @param sFilePathName package description file (.pkg)
   */
  public Package(String sFilePathName) {
    // The result of readFile is discarded here; callers can check getPackDescription for null.
    readFile(sFilePathName);
  }

  /**
   * Reads a pkg file and extract the package descriptions.
   *
   * @param sFilePathName The filepath of the pkg file to read.
   * @return  true if OK
   */
  public boolean readFile(String sFilePathName) {
    boolean bReturn = false;
    // A null or empty path returns false and keeps any previously read description.
    if (sFilePathName != null && !sFilePathName.isEmpty()) {
      // This is cleared before opening, so a file that fails to open leaves no stale description.
      m_clPackDescription = null;
      XmlFileManage clXmlFileManage = new XmlFileManage();
      if (clXmlFileManage.openXml(sFilePathName)) {
        // Get the node informations
        bReturn = readFileInformations(clXmlFileManage.getDocument());
        clXmlFileManage.closeXml();
      }
    }

    return bReturn;
  }

  /**
   *  Create a pkg file
   *
   *  @param sFilePathName The filepath of the pkg file to create.
   *  @return  true if OK
   */
  public boolean createFile(String sFilePathName) {
    boolean bRet = false;
    if (sFilePathName != null && !sFilePathName.isEmpty()) {
      XmlFileManage clXmlFileManage = new XmlFileManage();
      // Create the XML document
      bRet = clXmlFileManage.createXml(sFilePathName, "1.0");
      if (bRet) {
        clXmlFileManage.setRoot("Package", "");
        clXmlFileManage.setRootAttributes("", "", "2.0");
        // Without a description the file is still written, holding only the Package root.
        if (m_clPackDescription != null) {
          Node clNode = m_clPackDescription.addNode(clXmlFileManage.getDocument());
          clXmlFileManage.getRoot().appendChild(clNode);
        }
        // Save the file
        clXmlFileManage.saveRoot();
        // The overall result is whatever closeXml returns.
        bRet = clXmlFileManage.closeXml();
      }
    }

    return bRet;
  }

  /**
   *  Get the PackageType
   *
   *  @return PackageType
   */
  public String getPackageType() {
    if (m_clPackDescription != null) {
      return m_clPackDescription.getPackageType();
    }

    return "";
  }

  /**
   * Returns the PackageDescription.
   * @return The PackageDescription.
   */
  public PackDescription getPackDescription() {
    return m_clPackDescription;
  }

  /**
   * Reads a xml document and extract the package informations.
   *
   * @param clDocument The document to read.
   * @return  true if OK
   */
  private boolean readFileInformations(Document clDocument) {
    // Get the Package root nodes
    NodeList clRootNodeList = clDocument.getElementsByTagName("Package");
    // getElementsByTagName finds Package elements at any depth, but only their direct
    // PackDescription children are read. The last compliant one replaces earlier ones.
    for (int iIndex = 0; iIndex < clRootNodeList.getLength(); iIndex++) {
      Node clNode = clRootNodeList.item(iIndex);
      NodeList clNodeList = clNode.getChildNodes();
      for (int iCount = 0; iCount < clNodeList.getLength(); iCount++) {
        Node clSubNode = clNodeList.item(iCount);
        String sNodeName = clSubNode.getNodeName();
        if (sNodeName.equals("PackDescription")) {
          PackDescription clPackDescription = new PackDescription(clSubNode);
          if (clPackDescription.isCompliant()) {
            m_clPackDescription = clPackDescription;
          }
        }
      }
    }

    return true;
  }
}
