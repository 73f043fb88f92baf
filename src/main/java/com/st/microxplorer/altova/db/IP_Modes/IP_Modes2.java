/*
 * Wraps a whole DOM document of the IP_Modes schema and gives access to its root IP elements
 * through the MemberElement_IP accessor. loadFromFile and createDocument build the DOM and pass it
 * to the constructor, which sets up the accessor, and saveToFile writes that same node back out.
 * No values are cached: each accessor call reads the live DOM, so edits made through the returned
 * IPType wrappers appear in what is saved.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Document of the IP_Modes schema: wraps the DOM document, whose root element is IP.
 */
public class IP_Modes2 extends TypeBase {
    public IP_Modes2(org.w3c.dom.Node node)
    {
        super(node);
        // Runs after super(node) so the accessor is bound to an owner that already holds its node;
        // the IP field stays null until this call.
        instantiateMembers();
    }
    public static IP_Modes2 loadFromFile(java.lang.String fileName) throws Exception
    {
        return new IP_Modes2(XmlTreeOperations.loadDocument(fileName));
    }
    public static IP_Modes2 createDocument()
    {
        return new IP_Modes2(XmlTreeOperations.createDocument());
    }
    public void saveToFile(java.lang.String fileName, boolean prettyPrint) throws Exception
    {
        // The cast only holds when this wrapper sits on a Document node, as loadFromFile and
        // createDocument give; a wrapper built on another node fails here.
        XmlTreeOperations.saveDocument((org.w3c.dom.Document) this.getNode(), fileName, prettyPrint);
    }
    private void instantiateMembers()
    {
        // The member info comes from the shared binder table by fixed position, so this index must
        // stay paired with the IP element's entry.
        this.IP = new MemberElement_IP(this, IP_Modes_TypeInfo.binder.getMembers()[3]);
    }

    // IPType IP
    public static class MemberElement_IP
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_IP(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to IPType.
         */
        public static class MemberElement_IP_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_IP member;

            public MemberElement_IP_Iterator(MemberElement_IP _member)
            {
                this.member = _member;
                // Begins at the first matching child, or null when there is none, in which case
                // hasNext is false at once.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Skips siblings that are not this member, such as text nodes or other elements,
                // and stops on the next match; calling it again leaves nextNode where it is.
                while (this.nextNode != null)
                {
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // next does no skipping of its own, so it depends on a preceding hasNext that
                // returned true to leave nextNode on a matching element.
                IPType fr = new IPType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public IPType at(int index)
        {
            return new IPType(this.owner.getElementAt(this.info, index));
        }
        public IPType first()
        {
            return new IPType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public IPType append()
        {
            // The new element is created under the owner node, so count, at and the iterator see
            // it afterwards.
            return new IPType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_IP_Iterator(this);
        }
    }
    public MemberElement_IP IP;
}
