/*
 * Wraps one DOM element that has a string attribute and a repeated child element, whose entries
 * are wrapped as McuType. The constructor passes the node to TypeBase and then creates the two
 * member accessors from entries 4 and 5 of the shared families_TypeInfo members table. The child
 * accessor offers indexed, first, count and append access through TypeBase. It also offers an
 * iterator that walks the owner's children from the first match and skips siblings that are not
 * this member. Every access goes back to the DOM, so no list of children is kept.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a SubFamily element: its name and MCUs.
 */
public class SubFamilyType extends TypeBase {
    public SubFamilyType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[4]);
        this.Mcu = new MemberElement_Mcu(this, families_TypeInfo.binder.getMembers()[5]);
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

    // McuType Mcu
    public static class MemberElement_Mcu
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Mcu(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to McuType.
         */
        public static class MemberElement_Mcu_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Mcu member;

            public MemberElement_Mcu_Iterator(MemberElement_Mcu _member)
            {
                this.member = _member;
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            /**
             * Advances nextNode past siblings that are not this member and stops on the first
             * match. With no match left it reaches null and returns false. Repeated calls without
             * next stay on the same node.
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
            /**
             * Wraps nextNode without checking it, so hasNext must run first to park nextNode on a
             * matching element; the cursor then moves one sibling on, and the next hasNext resumes
             * the skip from there.
             */
            public Object next()
            {
                McuType fr = new McuType(this.nextNode);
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
            return new McuType(this.owner.getElementFirst(this.info));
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
         * Creates a new child element for this member through the owner and returns it wrapped as
         * McuType.
         */
        public McuType append()
        {
            return new McuType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Mcu_Iterator(this);
        }
    }
    public MemberElement_Mcu Mcu;
}
