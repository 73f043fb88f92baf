/*
 * Wraps one family element, with a string attribute read and written on the node and a repeatable
 * child list surfaced as SubFamilyType views. Both accessors are bound through entries 2 and 3 of
 * the families binder table. They are created only after TypeBase has taken the node, since each
 * keeps this wrapper as its owner. A list can be walked by index through at and count, or with the
 * raw iterator, which yields SubFamilyType objects typed as Object.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Family element: its name and sub-families.
 */
public class FamilyType extends TypeBase {
    public FamilyType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[2]);
        // These public fields are null until this method runs, and the constructor runs it right
        // after super(node).
        this.SubFamily = new MemberElement_SubFamily(this, families_TypeInfo.binder.getMembers()[3]);
    }

    // String Name
    public static class MemberAttribute_Name
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Name(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads through findAttribute on the current node each time, so it returns the latest
            // value set through any wrapper of that node.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

    // SubFamilyType SubFamily
    public static class MemberElement_SubFamily
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_SubFamily(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to SubFamilyType.
         */
        public static class MemberElement_SubFamily_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_SubFamily member;

            public MemberElement_SubFamily_Iterator(MemberElement_SubFamily _member)
            {
                this.member = _member;
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Non-matching siblings are skipped here, and nextNode is left on the match so
                    // that next() can wrap it.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                SubFamilyType fr = new SubFamilyType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public SubFamilyType at(int index)
        {
            // The index is passed to getElementAt unchecked, so compare it with count() first; for
            // a count of 3 the valid indices are 0 to 2.
            return new SubFamilyType(this.owner.getElementAt(this.info, index));
        }
        public SubFamilyType first()
        {
            return new SubFamilyType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Recounted from the DOM on each call, so the result tracks children added through
            // append().
            return this.owner.countElement(this.info);
        }
        public SubFamilyType append()
        {
            return new SubFamilyType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_SubFamily_Iterator(this);
        }
    }
    public MemberElement_SubFamily SubFamily;
}
