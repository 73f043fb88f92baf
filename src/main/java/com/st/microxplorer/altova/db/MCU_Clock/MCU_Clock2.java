/*
 * Holds a whole MCU_Clock XML document and gives access to its Clock root element. loadFromFile
 * and createDocument each wrap a document obtained from XmlTreeOperations, and saveToFile writes
 * that same node back out. The Clock accessor, bound to slot 1 of the MCU_Clock binder table,
 * finds, counts, iterates and appends root elements, returning each as a ClockType wrapper.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Document of the MCU_Clock schema: wraps the DOM document, whose root element is Clock.
 */
public class MCU_Clock2 extends TypeBase {
    public MCU_Clock2(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static MCU_Clock2 loadFromFile(java.lang.String fileName) throws Exception
    {
        // If loading throws, the exception propagates and no wrapper is built.
        return new MCU_Clock2(XmlTreeOperations.loadDocument(fileName));
    }
    public static MCU_Clock2 createDocument()
    {
        // Gives an in-memory document with no file behind it; saveToFile is the only way it
        // reaches disk.
        return new MCU_Clock2(XmlTreeOperations.createDocument());
    }
    public void saveToFile(java.lang.String fileName, boolean prettyPrint) throws Exception
    {
        // The cast requires the wrapped node to be a DOM Document. That holds for wrappers from
        // loadFromFile or createDocument, but one built with the public constructor over an
        // element node fails here with a ClassCastException.
        XmlTreeOperations.saveDocument((org.w3c.dom.Document) this.getNode(), fileName, prettyPrint);
    }
    private void instantiateMembers()
    {
        // Only one accessor exists, so slot 1 of the MCU_Clock binder table must describe the
        // Clock root element.
        this.Clock = new MemberElement_Clock(this, MCU_Clock_TypeInfo.binder.getMembers()[1]);
    }

    // ClockType Clock
    public static class MemberElement_Clock
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Clock(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to ClockType.
         */
        public static class MemberElement_Clock_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Clock member;

            public MemberElement_Clock_Iterator(MemberElement_Clock _member)
            {
                this.member = _member;
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Tests each sibling against the Clock MemberInfo and returns at the first
                    // match, so nodes such as comments or text next to the root are skipped.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Each element handed out is a new ClockType over the current node; the iterator
                // itself only remembers its position.
                ClockType fr = new ClockType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public ClockType at(int index)
        {
            return new ClockType(this.owner.getElementAt(this.info, index));
        }
        public ClockType first()
        {
            // Wraps whatever getElementFirst returns without checking it, so call exists() first
            // when the document may have no Clock element yet.
            return new ClockType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public ClockType append()
        {
            // Returns a ClockType over the element the owner creates; fill it in through that
            // wrapper before saving.
            return new ClockType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Clock_Iterator(this);
        }
    }
    public MemberElement_Clock Clock;
}
