/*
 * Holds a whole Mcu XML document and gives access to its Mcu root element through the Mcu3 field.
 * The static loadFromFile and createDocument methods build the wrapper around a document from
 * XmlTreeOperations, and saveToFile writes the wrapped node back out. Mcu3 is bound to slot 22 of
 * the Mcu_TypeInfo binder table and returns matched root elements as McuType wrappers, which give
 * access to the chip's attributes and children.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Document of the Mcu schema: wraps the DOM document, whose root element is Mcu (field Mcu3).
 */
public class Mcu2 extends TypeBase {
    public Mcu2(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static Mcu2 loadFromFile(java.lang.String fileName) throws Exception
    {
        // Exceptions from reading or parsing the file propagate to the caller, so a returned Mcu2
        // always wraps a loaded document.
        return new Mcu2(XmlTreeOperations.loadDocument(fileName));
    }
    public static Mcu2 createDocument()
    {
        return new Mcu2(XmlTreeOperations.createDocument());
    }
    public void saveToFile(java.lang.String fileName, boolean prettyPrint) throws Exception
    {
        // Casts back to Document, so only wrappers built by loadFromFile or createDocument can be
        // saved; a Mcu2 made over a plain element would throw a ClassCastException here.
        XmlTreeOperations.saveDocument((org.w3c.dom.Document) this.getNode(), fileName, prettyPrint);
    }
    private void instantiateMembers()
    {
        // Slot 22 lies outside the range 0 to 20 that McuType's own members use, and Mcu3 depends
        // on it being the root element's entry.
        this.Mcu3 = new MemberElement_Mcu3(this, Mcu_TypeInfo.binder.getMembers()[22]);
    }

    // McuType Mcu3
    public static class MemberElement_Mcu3
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Mcu3(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to McuType.
         */
        public static class MemberElement_Mcu3_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Mcu3 member;

            public MemberElement_Mcu3_Iterator(MemberElement_Mcu3 _member)
            {
                this.member = _member;
                // Begins at the first root element matching Mcu3; the walk then follows siblings
                // of that node.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Skips any sibling that does not match Mcu3, so the iterator can be used
                    // without first checking the node kinds at document level.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                McuType fr = new McuType(this.nextNode);
                // Moves one raw sibling forward; hasNext must run again before the next call to
                // next, because it is the step that skips non-matching nodes.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public McuType at(int index)
        {
            return new McuType(this.owner.getElementAt(this.info, index));
        }
        public McuType first()
        {
            // Wraps the first match without a null check, so callers that may see an empty
            // document should test exists() first.
            return new McuType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Delegates to TypeBase.countElement on the document node; exists() relies on this
            // value being above zero.
            return this.owner.countElement(this.info);
        }
        public McuType append()
        {
            // Each call creates and wraps one more Mcu element; the returned McuType is where its
            // attributes and children are filled in.
            return new McuType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Mcu3_Iterator(this);
        }
    }
    public MemberElement_Mcu3 Mcu3;
}
