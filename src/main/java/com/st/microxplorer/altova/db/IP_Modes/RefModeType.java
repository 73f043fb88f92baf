/*
 * Gives typed access to one mode element in the IP_Modes XML tree: seven attributes (six strings
 * and the boolean Abstract2) and three repeated child element lists (ConfigForMode, Parameter and
 * BspDependency). The constructor hands the node to TypeBase, then instantiateMembers builds one
 * accessor per member. Each accessor pairs this wrapper as owner with a descriptor taken by
 * position from IP_Modes_TypeInfo.binder. Attribute accessors convert values on every call.
 * Element accessors return new wrapper objects around child nodes, which the owner finds or
 * creates by descriptor. Nothing is cached, so every accessor sees the current state of the DOM.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

/**
 * Wraps a RefMode element: a mode definition with its configurations, parameters and BSP dependencies.
 */
public class RefModeType extends TypeBase {
    public RefModeType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    /**
     * Must run after super(node), because the accessors read owner.getNode() on every call.
     * Positions 59 to 68 must stay in step with the binder's member table; a shifted index would
     * silently bind an accessor to a different member.
     */
    private void instantiateMembers()
    {
        this.Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[59]);
        this.Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[60]);
        this.BaseMode = new MemberAttribute_BaseMode(this, IP_Modes_TypeInfo.binder.getMembers()[61]);
        this.Abstract2 = new MemberAttribute_Abstract2(this, IP_Modes_TypeInfo.binder.getMembers()[62]);
        this.HalMode = new MemberAttribute_HalMode(this, IP_Modes_TypeInfo.binder.getMembers()[63]);
        this.Group = new MemberAttribute_Group(this, IP_Modes_TypeInfo.binder.getMembers()[64]);
        this.TabName = new MemberAttribute_TabName(this, IP_Modes_TypeInfo.binder.getMembers()[65]);
        this.ConfigForMode = new MemberElement_ConfigForMode(this, IP_Modes_TypeInfo.binder.getMembers()[66]);
        this.Parameter = new MemberElement_Parameter(this, IP_Modes_TypeInfo.binder.getMembers()[67]);
        this.BspDependency = new MemberElement_BspDependency(this, IP_Modes_TypeInfo.binder.getMembers()[68]);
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
            // Finds the attribute on the owner's node for this descriptor and converts it to a
            // String on each call, so the result always reflects the current DOM.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Tests only whether the attribute is present, letting callers detect a missing Name
            // before using getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    /**
     * Public and not final: replacing this field changes which accessor later callers use,
     * although the underlying node stays the same.
     */
    public MemberAttribute_Name Name;

    // String Comment
    public static class MemberAttribute_Comment
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Comment(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_Comment Comment;

    // String BaseMode
    public static class MemberAttribute_BaseMode
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_BaseMode(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // Writes through the owner's node, so every wrapper built on the same node sees the
            // new BaseMode.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_BaseMode BaseMode;

    // boolean Abstract2
    public static class MemberAttribute_Abstract2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Abstract2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // Same lookup as the string accessors, but the result goes through castToBool using
            // this descriptor.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            // Uses the boolean overload of XmlTreeOperations.setValue, so the value is stored in
            // whatever text form that overload produces.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Abstract2 Abstract2;

    // String HalMode
    public static class MemberAttribute_HalMode
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_HalMode(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_HalMode HalMode;

    // String Group
    public static class MemberAttribute_Group
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Group(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_Group Group;

    // String TabName
    public static class MemberAttribute_TabName
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_TabName(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_TabName TabName;

    // stringType ConfigForMode
    public static class MemberElement_ConfigForMode
    {
        /**
         * Protected rather than private so that the nested iterator can reach the owner and the
         * descriptor through its member reference.
         */
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_ConfigForMode(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to stringType.
         */
        public static class MemberElement_ConfigForMode_Iterator implements java.util.Iterator
        {
            /**
             * Cursor over the owner's child nodes. It can point at a sibling that does not match
             * until hasNext moves it forward.
             */
            private org.w3c.dom.Node nextNode;
            private MemberElement_ConfigForMode member;

            public MemberElement_ConfigForMode_Iterator(MemberElement_ConfigForMode _member)
            {
                this.member = _member;
                // The starting point comes from the owner's first element for this descriptor. A
                // null result means the iterator is empty from the start.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Moves past siblings that do not match the descriptor and stops on the first one
                // that does. Calling hasNext again without next is harmless, because a matching
                // node is never skipped. Example: with children ConfigForMode A, Parameter P,
                // ConfigForMode B, the first hasNext stops at A; after next, the cursor is on P,
                // and the following hasNext skips to B.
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
                // Wraps whatever node the cursor holds without checking it, so next must follow a
                // hasNext that returned true. Otherwise it may wrap a non-matching sibling, or
                // throw a NullPointerException from getNextSibling when the cursor is null.
                stringType fr = new stringType(this.nextNode);
                // Moves to the next sibling, which may not match. The following hasNext call skips
                // over it.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public stringType at(int index)
        {
            // Creates a new stringType each time around the node that getElementAt returns for
            // this index. Two calls with the same index give distinct wrappers of the same node.
            return new stringType(this.owner.getElementAt(this.info, index));
        }
        public stringType first()
        {
            // Wraps the same starting node the iterator begins from.
            return new stringType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Derived from count, so exists is true exactly when at least one ConfigForMode child
            // is counted.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public stringType append()
        {
            // The owner creates the child node for this descriptor, and the returned wrapper is
            // how callers fill it in.
            return new stringType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // A new iterator starts from the first child each time. Separate iterators do not
            // share a cursor.
            return new MemberElement_ConfigForMode_Iterator(this);
        }
    }
    public MemberElement_ConfigForMode ConfigForMode;

    // ParameterType Parameter
    public static class MemberElement_Parameter
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Parameter(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to ParameterType.
         */
        public static class MemberElement_Parameter_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Parameter member;

            public MemberElement_Parameter_Iterator(MemberElement_Parameter _member)
            {
                this.member = _member;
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
                // Must be preceded by a hasNext that returned true, for the same reason as the
                // ConfigForMode iterator.
                ParameterType fr = new ParameterType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public ParameterType at(int index)
        {
            // Each ParameterType is a fresh wrapper whose own members are built in its
            // constructor, so repeated at calls repeat that setup.
            return new ParameterType(this.owner.getElementAt(this.info, index));
        }
        public ParameterType first()
        {
            return new ParameterType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public ParameterType append()
        {
            // Returns the new Parameter child already wrapped, ready for setting its attributes
            // and children.
            return new ParameterType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Like the other element lists, each call walks the owner's children again from the
            // first Parameter.
            return new MemberElement_Parameter_Iterator(this);
        }
    }
    public MemberElement_Parameter Parameter;

    // BspDependencyType BspDependency
    public static class MemberElement_BspDependency
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_BspDependency(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to BspDependencyType.
         */
        public static class MemberElement_BspDependency_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_BspDependency member;

            public MemberElement_BspDependency_Iterator(MemberElement_BspDependency _member)
            {
                this.member = _member;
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
                // Wraps the current node without checking it, so hasNext must have returned true
                // just before this call.
                BspDependencyType fr = new BspDependencyType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public BspDependencyType at(int index)
        {
            // Wraps whatever node getElementAt returns for the index. Nothing here checks the
            // index against count.
            return new BspDependencyType(this.owner.getElementAt(this.info, index));
        }
        public BspDependencyType first()
        {
            return new BspDependencyType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public BspDependencyType append()
        {
            // Creates and wraps a new BspDependency child through the owner, using this list's
            // descriptor.
            return new BspDependencyType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_BspDependency_Iterator(this);
        }
    }
    public MemberElement_BspDependency BspDependency;
}
