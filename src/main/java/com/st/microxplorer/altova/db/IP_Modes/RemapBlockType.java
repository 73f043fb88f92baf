/*
 * Gives typed access to one remap block element in the IP_Modes XML tree: its string Name, its
 * boolean DefaultRemap, and a repeated SpecificParameter child list. The constructor hands the
 * node to TypeBase, then builds each accessor with this wrapper as owner and a descriptor taken by
 * position from IP_Modes_TypeInfo.binder. Every read or write goes straight to the DOM node. Child
 * elements are returned as new SpecificParameterType wrappers, either one at a time or through an
 * iterator that skips non-matching siblings.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a RemapBlock element: its name, whether it is the default remap, and its specific parameters.
 */
public class RemapBlockType extends TypeBase {
    public RemapBlockType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    /**
     * Follows super(node) so the owner's node is available to every accessor. Positions 84 to 86
     * must match the binder's member table.
     */
    private void instantiateMembers()
    {
        this.Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[84]);
        this.DefaultRemap = new MemberAttribute_DefaultRemap(this, IP_Modes_TypeInfo.binder.getMembers()[85]);
        this.SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[86]);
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
            // Reads and converts the attribute from the current node on every call; no value is
            // kept in the accessor.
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

    // boolean DefaultRemap
    public static class MemberAttribute_DefaultRemap
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_DefaultRemap(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // Converts with castToBool on each call. Check exists first when a missing
            // DefaultRemap must be handled separately.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test only; it does not look at the attribute's value.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_DefaultRemap DefaultRemap;

    // SpecificParameterType SpecificParameter
    public static class MemberElement_SpecificParameter
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_SpecificParameter(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to SpecificParameterType.
         */
        public static class MemberElement_SpecificParameter_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_SpecificParameter member;

            public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter _member)
            {
                this.member = _member;
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            /**
             * Steps past siblings that do not match the descriptor and stops at the first match,
             * so calling it twice in a row gives the same answer.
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
                // Wraps the cursor node without checking it, so it relies on a preceding hasNext
                // that returned true.
                SpecificParameterType fr = new SpecificParameterType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        /**
         * Creates a new wrapper on each call around the node getElementAt returns for the index.
         */
        public SpecificParameterType at(int index)
        {
            return new SpecificParameterType(this.owner.getElementAt(this.info, index));
        }
        public SpecificParameterType first()
        {
            return new SpecificParameterType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Also decides exists, which is true only when this count is above zero.
            return this.owner.countElement(this.info);
        }
        public SpecificParameterType append()
        {
            // The owner creates the child node, and the wrapper returned is how callers fill it
            // in.
            return new SpecificParameterType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_SpecificParameter_Iterator(this);
        }
    }
    public MemberElement_SpecificParameter SpecificParameter;
}
