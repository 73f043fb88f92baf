/*
 * Gives typed access to a parameter element: two string attributes, Name and DefaultValue, and
 * repeated PossibleValue children wrapped as stringType. All three accessors share this wrapper as
 * owner and take their MemberInfo from consecutive slots 18, 19 and 20 of the IP_Modes binder
 * table. Attribute accessors read, write and test presence directly on the owner's node. The
 * PossibleValue accessor indexes, counts, iterates and appends child elements, returning a new
 * stringType over each matched node.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

/**
 * Wraps a SpecificParameter element: its name, default value and possible values.
 */
public class SpecificParameterType extends TypeBase {
    public SpecificParameterType(org.w3c.dom.Node node)
    {
        super(node);
        // Must run after super(node), because every accessor resolves the node through its owner
        // each time it is used.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each accessor is tied to one fixed slot, so Name, DefaultValue and PossibleValue depend
        // on slots 18, 19 and 20 keeping their order in the binder table.
        this.Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[18]);
        this.DefaultValue = new MemberAttribute_DefaultValue(this, IP_Modes_TypeInfo.binder.getMembers()[19]);
        this.PossibleValue = new MemberElement_PossibleValue(this, IP_Modes_TypeInfo.binder.getMembers()[20]);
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
            // Converts the attribute found on the owner's node with this member's MemberInfo each
            // time it is called.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Passes the owner's node and this MemberInfo to XmlTreeOperations, which decides how
            // the attribute is written.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

    // String DefaultValue
    public static class MemberAttribute_DefaultValue
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_DefaultValue(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads DefaultValue on its own; nothing here checks that the default matches one of
            // the PossibleValue children.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test only; use it before getValue when the attribute may be absent.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_DefaultValue DefaultValue;

    // stringType PossibleValue
    public static class MemberElement_PossibleValue
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_PossibleValue(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to stringType.
         */
        public static class MemberElement_PossibleValue_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_PossibleValue member;

            public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue _member)
            {
                this.member = _member;
                // Starts at the owner's first PossibleValue child; the later nodes are reached by
                // walking its siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Filters while it scans: text nodes and elements of other members are skipped
                // until a PossibleValue child or the end of the sibling list is reached. A
                // PossibleValue placed after some other element is still found.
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
                stringType fr = new stringType(this.nextNode);
                // Wraps the current node and then moves to the raw next sibling; the following
                // hasNext call moves that position onto the next PossibleValue, if there is one.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public stringType at(int index)
        {
            // The index goes straight to TypeBase.getElementAt; how range is handled is left to
            // that method.
            return new stringType(this.owner.getElementAt(this.info, index));
        }
        public stringType first()
        {
            return new stringType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // True exactly when count() is above zero: 0 children gives false, and 2 gives true.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public stringType append()
        {
            // Each call asks the owner to create one more PossibleValue element and returns a new
            // stringType over it, so calling it twice asks for two separate children.
            return new stringType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Every call returns a new iterator that starts again at the first PossibleValue
            // child.
            return new MemberElement_PossibleValue_Iterator(this);
        }
    }
    public MemberElement_PossibleValue PossibleValue;
}
