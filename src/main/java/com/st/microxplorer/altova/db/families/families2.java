/*
 * Ties a whole XML document to the families schema. loadFromFile and createDocument build a DOM
 * document through XmlTreeOperations and wrap it, and saveToFile writes the wrapped node back. The
 * document node serves as owner of a single member accessor, taken from entry 1 of the
 * families_TypeInfo members table. That accessor reaches the root-level child elements, wraps each
 * as FamiliesType, and can count, index, append or iterate them. Reading starts here and moves on
 * through FamiliesType.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Document of the families schema: wraps the DOM document, whose root element is Families (field
 * Families3).
 */
public class families2 extends TypeBase {
    public families2(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static families2 loadFromFile(java.lang.String fileName) throws Exception
    {
        return new families2(XmlTreeOperations.loadDocument(fileName));
    }
    public static families2 createDocument()
    {
        return new families2(XmlTreeOperations.createDocument());
    }
    /**
     * The cast holds for wrappers made by loadFromFile or createDocument, or otherwise built on a
     * Document node; a wrapper over any other node fails here with ClassCastException.
     */
    public void saveToFile(java.lang.String fileName, boolean prettyPrint) throws Exception
    {
        XmlTreeOperations.saveDocument((org.w3c.dom.Document) this.getNode(), fileName, prettyPrint);
    }
    private void instantiateMembers()
    {
        this.Families3 = new MemberElement_Families3(this, families_TypeInfo.binder.getMembers()[1]);
    }

    // FamiliesType Families3
    public static class MemberElement_Families3
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Families3(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to FamiliesType.
         */
        public static class MemberElement_Families3_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Families3 member;

            public MemberElement_Families3_Iterator(MemberElement_Families3 _member)
            {
                this.member = _member;
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            /**
             * Skips siblings that are not this member before reporting a match; next depends on
             * this, since it wraps nextNode as it stands.
             */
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
                FamiliesType fr = new FamiliesType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public FamiliesType at(int index)
        {
            return new FamiliesType(this.owner.getElementAt(this.info, index));
        }
        public FamiliesType first()
        {
            return new FamiliesType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        /**
         * Adds a new element for this member under the document node and returns its wrapper.
         */
        public FamiliesType append()
        {
            return new FamiliesType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Families3_Iterator(this);
        }
    }
    public MemberElement_Families3 Families3;
}
