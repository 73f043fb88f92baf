/*
 * Gives typed access to a whole battery XML document. The static loadFromFile and createDocument
 * methods, or the constructor, wrap a DOM node. The constructor then builds the Battery4 accessor,
 * which reaches the Battery child elements through the member entry at position 1 of
 * Battery_TypeInfo and returns each one as a Battery2 wrapper. saveToFile writes the wrapped node
 * out again.
 */
package com.Calvetec;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Document of the battery schema: wraps the DOM document, whose root element is Battery (field
 * Battery4).
 */
public class Battery3 extends TypeBase {
    public Battery3(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static Battery3 loadFromFile(java.lang.String fileName) throws Exception
    {
        return new Battery3(XmlTreeOperations.loadDocument(fileName));
    }
    public static Battery3 createDocument()
    {
        return new Battery3(XmlTreeOperations.createDocument());
    }
    public void saveToFile(java.lang.String fileName, boolean prettyPrint) throws Exception
    {
        // The cast needs the wrapped node to be a DOM Document, as loadFromFile and createDocument
        // give; a Battery3 built on any other node makes it throw ClassCastException.
        XmlTreeOperations.saveDocument((org.w3c.dom.Document) this.getNode(), fileName, prettyPrint);
    }
    private void instantiateMembers()
    {
        // members[1] is the Battery row, which carries 1, the value of _altova_ti_altova_Battery3,
        // and 0, the value of _altova_ti_altova_Battery2, matching the Battery2 wrappers this
        // accessor returns.
        this.Battery4 = new MemberElement_Battery4(this, Battery_TypeInfo.binder.getMembers()[1]);
    }

    // Battery2 Battery4
    public static class MemberElement_Battery4
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Battery4(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to Battery2.
         */
        public static class MemberElement_Battery4_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Battery4 member;

            public MemberElement_Battery4_Iterator(MemberElement_Battery4 _member)
            {
                this.member = _member;
                // Starts at the first matching child; hasNext then steps past siblings for which
                // memberEqualsNode is false.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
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
                // next does no matching of its own: it wraps the node hasNext stopped on, so each
                // call must follow a hasNext that returned true.
                Battery2 fr = new Battery2(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public Battery2 at(int index)
        {
            // Each call builds a new Battery2, so two calls give distinct objects over the same
            // element.
            return new Battery2(this.owner.getElementAt(this.info, index));
        }
        public Battery2 first()
        {
            return new Battery2(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public Battery2 append()
        {
            return new Battery2(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Battery4_Iterator(this);
        }
    }
    public MemberElement_Battery4 Battery4;
}
