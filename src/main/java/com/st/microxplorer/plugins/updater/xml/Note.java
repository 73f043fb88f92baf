package com.st.microxplorer.plugins.updater.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The release and patch a note is tied to, read from and written as a Note element.
 */
public class Note implements XmlConstants {

    //
    // Note data attributes.
    //
    private String             m_sRelease   = "";
    private String             m_sPatch     = "";
    /**
     * Only the node constructor clears this, when Release is missing or empty.
     */
    private boolean            m_bCompliant = true;

    /**
     * Constructor
     * @param sRelease The note release.
     * @param sPatch The note patch.
     */
    public Note(String sRelease, String sPatch) {
        m_sRelease = sRelease;
        m_sPatch   = sPatch;
    }

    /**
     * Constructor
     * @param clNode The note node.
     */
    public Note(Node clNode) {

        //
        // Get Node attribute map.
        //
        NamedNodeMap clNodeMap = clNode.getAttributes();

        //
        // Get Release attribute.
        //
        if (clNodeMap.getNamedItem("Release") != null) {
            // Release stays "" when the attribute is absent.
            m_sRelease = clNodeMap.getNamedItem("Release").getNodeValue();
        }

        //
        // Sotre the note depends on file release.
        //
        if (m_sRelease != null && !m_sRelease.isEmpty()) {

            //
            // Get Patch attribute.
            //
            if (clNodeMap.getNamedItem("Patch") != null) {
                // Patch is read only when Release is non-empty; otherwise it stays "".
                m_sPatch = clNodeMap.getNamedItem("Patch").getNodeValue();
            }
        } else {
            m_bCompliant = false;
        }
    }

    /**
     * Check the note compliancy.
     * @return TRUE is the node is compliant, FALSE otherwise.
     */
    public boolean isCompliant() {
        return (m_bCompliant);
    }

    /**
     * File release access methods.
     */
    public String getRelease() {
        return m_sRelease;
    }

    public void setRelease(String sVersion) {
        m_sRelease  = sVersion;
    }

    /**
     * File patch access methods.
     */
    public String getPatch() {
        return m_sPatch;
    }

    public void setPatch(String sPatch) {
        m_sPatch = sPatch;
    }

    /**
     * Add a node to the current document.
     * @param clDocument The current document.
     * @return The created node.
     */
    public Node addNode(Document clDocument) {

        //
        // Create the note node.
        //
        Element clNodeElement = clDocument.createElement("Note");

        //
        // Set note attributes
        //
        clNodeElement.setAttribute("Release", m_sRelease);
        // Release is always written, even when empty, so such a note reads back as not compliant.
        // An empty patch is left out.
        if (m_sPatch.isEmpty() == false) {
            clNodeElement.setAttribute("Patch", m_sPatch);
        }

        //
        // Add the node to the current document.
        //
        Node clNode = clDocument.appendChild(clNodeElement);

        //
        // Return code.
        //
        return clNode;
    }
}
