/*
 * Wraps a DOM element with five string attributes (InstanceName, Name, Version, ClockEnableMode,
 * ConfigFile) and a SpecificParameter child element that can occur more than once. Each of these
 * is reached through an accessor object that instantiateMembers builds from Mcu binder members 29
 * to 34. The attribute accessors read and write one attribute on the owner node on every call. The
 * element accessor counts, indexes, appends and removes matching children through the owner, and
 * hands each child back wrapped in a new SpecificParameterType. No value is cached, so changes to
 * the node are visible at once.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

public class IPType extends TypeBase {
    public IPType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.ComplexType getStaticInfo()
    {
        return new com.altova.xml.meta.ComplexType(Mcu_TypeInfo.binder.getTypes()[4]);
    }
    private void instantiateMembers()
    {
        // Runs from the constructor, so every accessor field is ready before use; the accessors
        // all share this wrapper as owner, and the descriptor index decides which attribute or
        // element each one touches.
        this.InstanceName = new MemberAttribute_InstanceName(this, Mcu_TypeInfo.binder.getMembers()[29]);
        this.Name = new MemberAttribute_Name(this, Mcu_TypeInfo.binder.getMembers()[30]);
        this.Version = new MemberAttribute_Version(this, Mcu_TypeInfo.binder.getMembers()[31]);
        this.ClockEnableMode = new MemberAttribute_ClockEnableMode(this, Mcu_TypeInfo.binder.getMembers()[32]);
        this.ConfigFile = new MemberAttribute_ConfigFile(this, Mcu_TypeInfo.binder.getMembers()[33]);
        this.SpecificParameter = new MemberElement_SpecificParameter(this, Mcu_TypeInfo.binder.getMembers()[34]);
    }

    // string InstanceName
    public static class MemberAttribute_InstanceName
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Holds only the owner and descriptor; every method below goes to the live node, so the
         * accessor never goes stale.
         */
        public MemberAttribute_InstanceName(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Finds the attribute node with findAttribute and converts it with castToString; call
            // exists() first when the attribute is optional.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // True exactly when the owner returns a non-null attribute for this descriptor.
            return this.owner.getAttribute(this.info) != null;
        }
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_InstanceName InstanceName;

    // string Name
    public static class MemberAttribute_Name
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same pattern as InstanceName, bound to descriptor 30 so it addresses the Name attribute.
         */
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
            // Writes via the element node and descriptor rather than via a located attribute.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Name Name;

    // string Version
    public static class MemberAttribute_Version
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same pattern as InstanceName, bound to descriptor 31 for the Version attribute.
         */
        public MemberAttribute_Version(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Version Version;

    // string ClockEnableMode
    public static class MemberAttribute_ClockEnableMode
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same pattern as InstanceName, bound to descriptor 32 for the ClockEnableMode attribute.
         */
        public MemberAttribute_ClockEnableMode(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_ClockEnableMode ClockEnableMode;

    // string ConfigFile
    public static class MemberAttribute_ConfigFile
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same pattern as InstanceName, bound to descriptor 33 for the ConfigFile attribute.
         */
        public MemberAttribute_ConfigFile(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_ConfigFile ConfigFile;

    // SpecificParameterType SpecificParameter
    public static class MemberElement_SpecificParameter
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        /**
         * Fields are protected so the nested iterator can read owner and info to walk the children
         * of the owner node.
         */
        public MemberElement_SpecificParameter(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        
        /**
         * Walks the owner's children from the first matching element along next siblings; a fresh
         * iterator comes from iterator() each time.
         */
        public static class MemberElement_SpecificParameter_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_SpecificParameter member;

            public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter _member)
            {
                this.member = _member;
                // Starts at the owner's first element for this descriptor; later positions are
                // reached only by following siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Skips siblings that do not match the descriptor. For example, with children
                    // SP, text, Other, SP, the first call stops at the first SP; after next, a
                    // second call skips the text and Other nodes and stops at the second SP.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps whatever node hasNext left in place and steps exactly one sibling on
                // without matching, so next must follow a hasNext that returned true.
                SpecificParameterType fr = new SpecificParameterType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }
        
        
        public SpecificParameterType at(int index)
        {
            // Wraps the owner's element at this index; check count() before calling it, since the
            // result is wrapped without any check here.
            return new SpecificParameterType(this.owner.getElementAt(this.info, index));
        }
        public SpecificParameterType first()
        {
            // Wraps the owner's first matching element; use exists() first when the child may be
            // absent.
            return new SpecificParameterType(this.owner.getElementFirst(this.info));
        }
        public SpecificParameterType last()
        {
            // Wraps the owner's last matching element; use exists() first when the child may be
            // absent.
            return new SpecificParameterType(this.owner.getElementLast(this.info));
        }
        public boolean exists()
        {
            // Derived from count(), so it is true as soon as at least one matching child is
            // present.
            boolean ret = this.count() > 0;
            return ret;
        }
        public int count()
        {
            // Counting is delegated to the owner with this descriptor; this result bounds valid
            // indices for at and removeAt.
            int ret = this.owner.countElement(this.info);
            return ret;
        }
        public void remove()
        {
            // Delegates to the owner's removeElement with this descriptor; removeAt below targets
            // a single child by index.
            this.owner.removeElement(info);
        }
        public void removeAt(int index)
        {
            this.owner.removeElementAt(this.info, index);
        }
        public SpecificParameterType append()
        {
            // The owner creates the new child element, which is returned wrapped so the caller can
            // fill in its content.
            SpecificParameterType child = new SpecificParameterType(this.owner.createElement(this.info));
            return child;
        }
        public com.altova.xml.meta.Element getInfo()
        {
            return new com.altova.xml.meta.Element(this.info);
        }
        public java.util.Iterator iterator()
        {
            // Each call returns a new iterator positioned at the first matching child, so separate
            // loops do not share position.
            return new MemberElement_SpecificParameter_Iterator(this);
        }
    }
    public MemberElement_SpecificParameter SpecificParameter;
}
