package com.st.microxplorer.plugins.updater.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML full Package description file.
 */
public class PackDescription implements XmlConstants {

    /**
     *  Base release package description file
     */
     private FileInformation m_clRelease = null;

    /**
     *  Patch package description file
     */
     private FileInformation m_clPatch = null;

    /**
     *  current update status
     */
    private String m_sStatus = "";

    /**
     *  Note description file
     */
     private Note m_clNote = null;

    /**
     *  Is node compliant
     */
     private boolean m_bCompliant = true;

    /**
     *  Constructor
     *
     *  @param sRelease  release name
     *  @param sPatch    patch name
     */
    public PackDescription(String sRelease, String sPatch) {
         // sPatch must not be null because isEmpty is called on it; an empty string leaves no
         // patch object, so the patch getters return "" or 0.
         m_clRelease = new FileInformation(sRelease);
         if (!sPatch.isEmpty()) {
              m_clPatch = new FileInformation(sPatch);
         }
     }

    /**
     *  Constructor
     *
     *  @param sRelease  release name
     *  @param sPatch    patch name
     *  @param clNote    note information
     */
    public PackDescription(String sRelease, String sPatch, Note clNote) {
         // Same patch rule as the two-argument constructor: an empty sPatch means no patch, and
         // null is not accepted.
         m_clRelease = new FileInformation(sRelease);
         if (!sPatch.isEmpty()) {
              m_clPatch = new FileInformation(sPatch);
         }
         m_clNote = clNote;
     }

    /**
     *  Constructor
     *
     *  @param clPackDescription package description information
     */
    public PackDescription(PackDescription clPackDescription) {
        // The fields are copied by reference, so both objects share the same FileInformation and
        // Note instances. A source without a release gives a non-compliant copy whose release
        // stays null.
        if (clPackDescription.m_clRelease != null) {
             m_clRelease = clPackDescription.m_clRelease;
             m_clPatch = clPackDescription.m_clPatch;
             m_sStatus = clPackDescription.m_sStatus;
             m_clNote = clPackDescription.m_clNote;
             m_bCompliant = clPackDescription.m_bCompliant;
        } else {
              m_bCompliant = false;
        }
    }

    /**
     *  Constructor
     *
     *  @param clNode file information node
     */
    public PackDescription(Node clNode) {
        // Only an element named PackDescription is parsed. Any other node leaves the release null
        // and marks the object non-compliant.
        if (clNode.getNodeName().equals("PackDescription")) {
             readNode(clNode);
        } else {
              m_bCompliant = false;
        }
    }

    /**
     *  Is node compliant
     *
     *  @return true if compliant
     */
    public boolean isCompliant() {
         return m_bCompliant;
    }

    /**
     *  Set the name of the release package description
     *
     *  @param sRelease release name
     */
    public void setReleaseName(String sRelease) {
         // This needs a release object, which only a non-compliant object built from a node or a
         // copy can lack.
         m_clRelease.setName(sRelease);
    }

    /**
     *  Get the name of the release package description
     *
     *  @return release name
     */
    public String getReleaseName() {
         return m_clRelease.getName();
    }

    /**
     *  Get the size of the release package
     *
     *  @return release size
     */
    public String getReleaseSize() {
         return m_clRelease.getSize();
    }

    /**
     *  Get the size in octet of the release package
     *
     *  @return release size in octet
     */
    public float getReleaseSizeBytes() {
         return m_clRelease.getSizeBytes();
    }

    /**
     *  Get the MD5 of the release package description
     *
     *  @return release MD5
     */
    public String getReleaseMD5() {
         return m_clRelease.getMD5();
    }

    /**
     *  Get the version of the release package
     *
     *  @return release version
     */
    public String getReleaseVersion() {
        return m_clRelease.getVersion();
    }

    /**
     *  Get the number of the release package
     *
     *  @return release number
     */
    public long getReleaseNumber() {
        return m_clRelease.getNumber();
    }

    /**
     *  Get the release file information
     *
     *  @return file information node
     */
    public FileInformation getReleaseFileInformation() {
        return m_clRelease;
    }

    /**
     *  Are same release
     *
     *  @param clPackDescription package description information
     *  @return true if same
     */
    public boolean isSameRelease(PackDescription clPackDescription) {
         boolean bRet = false;
        if (clPackDescription != null) {
             // Only release names are compared; patches are ignored.
             bRet = m_clRelease.getName().equals(clPackDescription.getReleaseName());
        }

         return bRet;
    }

    /**
     *  Are same release and patch
     *
     *  @param clPackDescription release and patch information
     *  @return true if same
     */
    public boolean isSameReleasePatch(PackDescription clPackDescription) {
         boolean bRet = false;
        if (clPackDescription != null) {
             if (m_clRelease.getName().equals(clPackDescription.getReleaseName())) {
                // With no patch here, the other side must report an empty patch name. getPatchName
                // returns "" when it has no patch object.
                if (m_clPatch == null) {    // No patch
                     bRet = clPackDescription.getPatchName().isEmpty();
                } else {
                     bRet = m_clPatch.getName().equals(clPackDescription.getPatchName());
                }
            }
        }

         return bRet;
    }

    /**
     *  Set the name of the patch package description
     *
     *  @param sPatch patch name
     */
    public void setPatchName(String sPatch) {
        // The patch object is created on first use. setPatchName("") therefore creates a patch
        // with an empty name, which getPatchName and addNode treat like no patch.
        if (m_clPatch == null) {
             m_clPatch = new FileInformation(sPatch);
        } else {
             m_clPatch.setName(sPatch);
        }
    }

    /**
     *  Get the name of the patch package description
     *
     *  @return patch name
     */
    public String getPatchName() {
       if (m_clPatch != null) {
                return m_clPatch.getName();
        }

        // "" means no patch; isSameReleasePatch relies on this.
        return "";
    }

    /**
     *  Get the size of the patch package
     *
     *  @return patch size
     */
    public String getPatchSize() {
        if (m_clPatch != null) {
                return m_clPatch.getSize();
        }

        return "";
    }

    /**
     *  Get the size in octet of the patch package
     *
     *  @return patch size
     */
    public float getPatchSizeBytes() {
        if (m_clPatch != null) {
                  return m_clPatch.getSizeBytes();
         }

        return 0;
    }

    /**
     *  Get the MD5 of the patch package description
     *
     *  @return patch MD5
     */
    public String getPatchMD5() {
        if (m_clPatch != null) {
                return m_clPatch.getMD5();
        }

        return "";
    }

    /**
     *  Get the version of the patch package
     *
     *  @return patch version
     */
    public String getPatchVersion() {
        if (m_clPatch != null) {
                return m_clPatch.getVersion();
        }

        return "";
    }

    /**
     *  Get the number of the patch package
     *
     *  @return patch number
     */
    public long getPatchNumber() {
        if (m_clPatch != null) {
                return m_clPatch.getNumber();
        }

        return 0;
    }

    /**
     *  Get the patch file information
     *
     *  @return file information node
     */
    public FileInformation getPatchFileInformation() {
        return m_clPatch;
    }

    /**
     *  Get the update status
     *
     *  @return status
     */
    public String getStatus() {
        return m_sStatus;
    }

    /**
     *  Set the update status
     *
     *  @param sStatus status
     */
    public void setStatus(String sStatus) {
        m_sStatus = sStatus;
    }

    /**
     *  Get the PackageType
     *
     *  @return PackageType
     */
    public String getPackageType() {
        String sTypeName = "";

        String sRelease = m_clRelease.getName();
        // The type is the text before the first dot, for example "abc.2.0" gives "abc". A name
        // without a dot gives "".
        int iIndexStop = sRelease.indexOf(".");
        if (iIndexStop != -1) {
            sTypeName = sRelease.substring(0, iIndexStop);
        }

        return sTypeName;
    }

    /**
     *  Get the note information
     *
     *  @return note information node
     */
    public Note getNote() {
        return m_clNote;
    }

    /**
     *  Set the note information
     *
     *  @param clNote note information node
     */
    public void setNote(Note clNote) {
        m_clNote = clNote;
    }

    /**
     *  Get all the node informations
     *
     *  @param clNode package description node
     */
    public void readNode(Node clNode) {
        String sRelease = "";

        String sPatch = "";

        // Fields set by an earlier call or constructor are only overwritten when the matching
        // attribute or child is present, so this keeps old patch, status and note values
        // otherwise.
        NamedNodeMap clNodeMap = clNode.getAttributes();

        // With no Release attribute, m_clRelease keeps its previous value, which is null when
        // called from the node constructor. An empty Release attribute still creates an object but
        // makes the node non-compliant.
        if (clNodeMap.getNamedItem("Release") != null) {
             sRelease = clNodeMap.getNamedItem("Release").getNodeValue();
             m_clRelease = new FileInformation(sRelease);
        }

        // The base release file is mandatory
        if (!sRelease.isEmpty()) {
            // Get release information
            if (clNodeMap.getNamedItem("ReleaseSize") != null) {
                 m_clRelease.setSize(clNodeMap.getNamedItem("ReleaseSize").getNodeValue());
            }
            if (clNodeMap.getNamedItem("ReleaseMD5") != null) {
                 m_clRelease.setMD5(clNodeMap.getNamedItem("ReleaseMD5").getNodeValue());
            }

            // Get patch name
            if (clNodeMap.getNamedItem("Patch") != null) {
                // An absent or empty Patch attribute leaves the PatchSize and PatchMD5 attributes
                // unread.
                sPatch = clNodeMap.getNamedItem("Patch").getNodeValue();
             }

            // Get Patch information if needed
            if (!sPatch.isEmpty()) {
                 m_clPatch = new FileInformation(sPatch);
                if (clNodeMap.getNamedItem("PatchSize") != null) {
                      m_clPatch.setSize(clNodeMap.getNamedItem("PatchSize").getNodeValue());
                }
                if (clNodeMap.getNamedItem("PatchMD5") != null) {
                     m_clPatch.setMD5(clNodeMap.getNamedItem("PatchMD5").getNodeValue());
                }
            }

            // Update the status
            if (clNodeMap.getNamedItem("Status") != null) {
                m_sStatus = clNodeMap.getNamedItem("Status").getNodeValue();
            }

            // Update node information
             NodeList clSubNodeList = clNode.getChildNodes();
            // Every child is scanned, so when several compliant Note children exist the last one
            // wins. Non-compliant notes are ignored.
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                 Node clSubNode = clSubNodeList.item(iCount);
                 String sSubNodeName = clSubNode.getNodeName();
                if (sSubNodeName.equals("Note")) {
                     Note clNote = new Note(clSubNode);
                    if (clNote.isCompliant()) {
                          m_clNote = clNote;
                     }
                 }
            }

            // This is set explicitly because readNode is public and may run on an object an earlier
            // call marked non-compliant.
            m_bCompliant = true;
        } else {
              m_bCompliant = false;
        }
    }

    /**
     *  Add the informations on the document
     *
     *  @param clDocument XML document
     *  @return node information
     */
    public Node addNode(Document clDocument) {
         Element clNodeElement = clDocument.createElement("PackDescription");

         // Release is always written and needs m_clRelease to be non-null. Optional attributes are
         // written only when non-empty, matching readNode, which leaves absent attributes at their
         // defaults.
         clNodeElement.setAttribute("Release", m_clRelease.getName());
        if (!m_clRelease.getSize().isEmpty()) {
              clNodeElement.setAttribute("ReleaseSize", m_clRelease.getSize());
         }
        if (!m_clRelease.getMD5().isEmpty()) {
              clNodeElement.setAttribute("ReleaseMD5", m_clRelease.getMD5());
         }
        // A patch with an empty name is written as no patch at all, and its size and MD5 are
        // dropped with it.
        if (m_clPatch != null && !m_clPatch.getName().isEmpty()) {
             clNodeElement.setAttribute("Patch", m_clPatch.getName());
            if (!m_clPatch.getSize().isEmpty()) {
                   clNodeElement.setAttribute("PatchSize", m_clPatch.getSize());
            }
            if (!m_clPatch.getMD5().isEmpty()) {
                  clNodeElement.setAttribute("PatchMD5", m_clPatch.getMD5());
            }
        }
        if (!m_sStatus.isEmpty()) {
             clNodeElement.setAttribute("Status", m_sStatus);
        }
         // Note node
        if (m_clNote != null) {
             clNodeElement.appendChild(m_clNote.addNode(clDocument));
        }

        return clDocument.appendChild(clNodeElement);
    }
}
