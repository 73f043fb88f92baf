/*
 * Binds one element of the modes schema to typed accessors: five string attributes and nine
 * repeated child elements, from parameter, mode and signal references through GPIO pins and ports
 * to conditions and an About text. The constructor stores the node, then instantiateMembers
 * creates one accessor per member from fixed positions in the shared binder table. Attribute
 * accessors read and write the live node on each call. Element accessors count, index, append and
 * iterate children and wrap each child found in a new typed object, so no state is kept beyond the
 * node and the descriptors.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.IP_Modes.xs.anyType;

/**
 * Wraps the IP root element: name, version, kind and group of the IP, and its parameters, modes,
 * signals and GPIO description.
 */
public class IPType extends TypeBase {
    public IPType(org.w3c.dom.Node node)
    {
        super(node);
        // Must follow super(node): the public accessor fields stay null until this call returns,
        // and each accessor reaches the node only through this wrapper.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each accessor takes the descriptor at a fixed binder position, and the descriptor alone
        // decides which attribute or element name it uses, so the positions must match the
        // binder's member order.
        this.Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[25]);
        this.Version = new MemberAttribute_Version(this, IP_Modes_TypeInfo.binder.getMembers()[26]);
        this.IPType2 = new MemberAttribute_IPType2(this, IP_Modes_TypeInfo.binder.getMembers()[27]);
        this.DBVersion = new MemberAttribute_DBVersion(this, IP_Modes_TypeInfo.binder.getMembers()[28]);
        this.IpGroup = new MemberAttribute_IpGroup(this, IP_Modes_TypeInfo.binder.getMembers()[30]);
        // The element accessors from here on all get this wrapper as owner, so their counts,
        // lookups and appends act on this wrapper's node.
        this.RefParameter = new MemberElement_RefParameter(this, IP_Modes_TypeInfo.binder.getMembers()[31]);
        this.RefMode = new MemberElement_RefMode(this, IP_Modes_TypeInfo.binder.getMembers()[32]);
        this.ModeLogicOperator = new MemberElement_ModeLogicOperator(this, IP_Modes_TypeInfo.binder.getMembers()[33]);
        this.RefSignal = new MemberElement_RefSignal(this, IP_Modes_TypeInfo.binder.getMembers()[34]);
        this.GPIO_Pin = new MemberElement_GPIO_Pin(this, IP_Modes_TypeInfo.binder.getMembers()[35]);
        this.GPIO_Port = new MemberElement_GPIO_Port(this, IP_Modes_TypeInfo.binder.getMembers()[36]);
        this.Semaphore = new MemberElement_Semaphore(this, IP_Modes_TypeInfo.binder.getMembers()[37]);
        this.Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[38]);
        this.About = new MemberElement_About(this, IP_Modes_TypeInfo.binder.getMembers()[39]);
    }

    // String Name
    public static class MemberAttribute_Name
    {
        /**
         * owner is the wrapper rather than the DOM node, so each call asks owner.getNode() again
         * and acts on the node the wrapper holds at that moment.
         */
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Name(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // findAttribute picks the attribute named by the descriptor from the node, then
            // castToString converts it using the same descriptor; nothing is cached between calls.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes straight into the DOM node, so every wrapper over the same node sees the new
            // value at once.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test only: it is true exactly when getAttribute on the owner returns a
            // non-null result for this descriptor.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

    // String Version
    public static class MemberAttribute_Version
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Version(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // The value comes back as text through castToString with no numeric parsing in this
            // class, so comparing versions is left to the caller.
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
    public MemberAttribute_Version Version;

    // String IPType2
    public static class MemberAttribute_IPType2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_IPType2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Like the other string attributes, returns whatever castToString yields for the
            // attribute found by the descriptor, with no defaulting in this class.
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
    public MemberAttribute_IPType2 IPType2;

    // String DBVersion
    public static class MemberAttribute_DBVersion
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_DBVersion(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Read through the same path as Version but bound to its own descriptor, so the two
            // values are independent of each other.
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
    public MemberAttribute_DBVersion DBVersion;

    // String IpGroup
    public static class MemberAttribute_IpGroup
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_IpGroup(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // No check of the value happens in this class before the library writes it.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_IpGroup IpGroup;

    // RefParameterType RefParameter
    public static class MemberElement_RefParameter
    {
        protected TypeBase owner;
        /**
         * info is the descriptor that both the direct lookups and the iterator use to recognise
         * RefParameter children among the node's other children.
         */
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefParameter(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefParameterType.
         */
        public static class MemberElement_RefParameter_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefParameter member;

            public MemberElement_RefParameter_Iterator(MemberElement_RefParameter _member)
            {
                this.member = _member;
                // first() and this iterator both start from getElementFirst with the same owner
                // and descriptor, so they begin from the same node.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Advances past rejected siblings and leaves nextNode on the match, so calling
                // hasNext twice in a row does not skip an item. Example: for children RefParameter
                // P1, RefMode M, RefParameter P2, the first call stops at P1; after next returns
                // P1, the following call steps over M to P2; after P2 it reaches null and returns
                // false.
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
                // next trusts that hasNext has already placed nextNode on a matching node; calling
                // it without a preceding true hasNext can wrap a rejected sibling or, at the end,
                // throw NullPointerException from getNextSibling.
                RefParameterType fr = new RefParameterType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefParameterType at(int index)
        {
            // Each call builds a new RefParameterType over the node getElementAt finds, so two
            // calls with one index give two objects sharing one node.
            return new RefParameterType(this.owner.getElementAt(this.info, index));
        }
        public RefParameterType first()
        {
            return new RefParameterType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefParameterType append()
        {
            // createElement makes a new child element for this descriptor under the owner's node,
            // and the returned wrapper edits that new element directly.
            return new RefParameterType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Each call returns a fresh iterator that starts again from the first matching child,
            // so two loops never share a position.
            return new MemberElement_RefParameter_Iterator(this);
        }
    }
    public MemberElement_RefParameter RefParameter;

    // RefModeType RefMode
    public static class MemberElement_RefMode
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefMode(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefModeType.
         */
        public static class MemberElement_RefMode_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefMode member;

            public MemberElement_RefMode_Iterator(MemberElement_RefMode _member)
            {
                this.member = _member;
                // Because hasNext only skips non-matching siblings and never stops at one, RefMode
                // children separated by other elements are all reached, in document order.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // The match test uses the descriptor, not the wrapper type, so
                    // memberEqualsNode alone decides which siblings count as RefMode items.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                RefModeType fr = new RefModeType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                // The sibling is taken before returning, so detaching the returned node from the
                // tree afterwards does not cut the walk short.
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefModeType at(int index)
        {
            return new RefModeType(this.owner.getElementAt(this.info, index));
        }
        public RefModeType first()
        {
            return new RefModeType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // True for any count of 1 or more, for example 1 or 4, and false only for 0.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefModeType append()
        {
            // The returned RefModeType wraps the newly created child, so setting its members fills
            // in the new element.
            return new RefModeType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_RefMode_Iterator(this);
        }
    }
    public MemberElement_RefMode RefMode;

    // ModeLogicOperatorType ModeLogicOperator
    public static class MemberElement_ModeLogicOperator
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_ModeLogicOperator(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to ModeLogicOperatorType.
         */
        public static class MemberElement_ModeLogicOperator_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_ModeLogicOperator member;

            public MemberElement_ModeLogicOperator_Iterator(MemberElement_ModeLogicOperator _member)
            {
                this.member = _member;
                // The iterator holds the member accessor rather than a copy of its fields, so it
                // reads owner and info through it on each step.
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
                // The wrapper is built before nextNode moves on, so it always wraps the node that
                // hasNext last accepted.
                ModeLogicOperatorType fr = new ModeLogicOperatorType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public ModeLogicOperatorType at(int index)
        {
            return new ModeLogicOperatorType(this.owner.getElementAt(this.info, index));
        }
        public ModeLogicOperatorType first()
        {
            // first() does not check for absence: it wraps whatever getElementFirst returns, so
            // call exists() beforehand when no ModeLogicOperator child may be present.
            return new ModeLogicOperatorType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // countElement runs on each call rather than being stored, so the number follows any
            // children added or removed in the DOM in the meantime.
            return this.owner.countElement(this.info);
        }
        public ModeLogicOperatorType append()
        {
            return new ModeLogicOperatorType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_ModeLogicOperator_Iterator(this);
        }
    }
    public MemberElement_ModeLogicOperator ModeLogicOperator;

    // RefSignalType RefSignal
    public static class MemberElement_RefSignal
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefSignal(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefSignalType.
         */
        public static class MemberElement_RefSignal_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefSignal member;

            public MemberElement_RefSignal_Iterator(MemberElement_RefSignal _member)
            {
                this.member = _member;
                // The start point is fixed when iterator() is called; nodes later inserted after
                // the current position are still met, because getNextSibling reads the live tree.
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
                RefSignalType fr = new RefSignalType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefSignalType at(int index)
        {
            // getElementAt counts only children matching this descriptor, so the index ranges over
            // RefSignal children and not over all children of the node.
            return new RefSignalType(this.owner.getElementAt(this.info, index));
        }
        public RefSignalType first()
        {
            return new RefSignalType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefSignalType append()
        {
            // A new RefSignal child is created on each call; two calls create two children.
            return new RefSignalType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Returns a raw Iterator, so a for-each loop over it yields Object items that need a
            // cast to RefSignalType.
            return new MemberElement_RefSignal_Iterator(this);
        }
    }
    public MemberElement_RefSignal RefSignal;

    // GPIO_PinType GPIO_Pin
    public static class MemberElement_GPIO_Pin
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_GPIO_Pin(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to GPIO_PinType.
         */
        public static class MemberElement_GPIO_Pin_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_GPIO_Pin member;

            public MemberElement_GPIO_Pin_Iterator(MemberElement_GPIO_Pin _member)
            {
                this.member = _member;
                // If getElementFirst finds no GPIO_Pin child and returns null, the loop in hasNext
                // is skipped and the iteration is empty.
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
                // The wrapper is built over nextNode as it stands, so this relies on the preceding
                // hasNext having moved nextNode onto a GPIO_Pin child.
                GPIO_PinType fr = new GPIO_PinType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public GPIO_PinType at(int index)
        {
            return new GPIO_PinType(this.owner.getElementAt(this.info, index));
        }
        public GPIO_PinType first()
        {
            // Returns a new wrapper on each call; state lives in the DOM node, so changes made
            // through one returned object are seen through the next.
            return new GPIO_PinType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public GPIO_PinType append()
        {
            // Appending does not replace existing GPIO_Pin children; it adds one more, and count()
            // then includes it.
            return new GPIO_PinType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_GPIO_Pin_Iterator(this);
        }
    }
    public MemberElement_GPIO_Pin GPIO_Pin;

    // GPIO_PortType GPIO_Port
    public static class MemberElement_GPIO_Port
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_GPIO_Port(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to GPIO_PortType.
         */
        public static class MemberElement_GPIO_Port_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_GPIO_Port member;

            public MemberElement_GPIO_Port_Iterator(MemberElement_GPIO_Port _member)
            {
                this.member = _member;
                // Uses the same owner and descriptor as at() and count(), so the iterator and the
                // indexed accessors see the same set of GPIO_Port children.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // A sibling that fails this test, such as a child of another member, is passed
                    // over without being returned, so the caller only ever receives GPIO_Port
                    // wrappers.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                GPIO_PortType fr = new GPIO_PortType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public GPIO_PortType at(int index)
        {
            return new GPIO_PortType(this.owner.getElementAt(this.info, index));
        }
        public GPIO_PortType first()
        {
            return new GPIO_PortType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // exists() calls count(), which walks the children through countElement, so for a
            // single presence test it costs as much as a full count.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public GPIO_PortType append()
        {
            return new GPIO_PortType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_GPIO_Port_Iterator(this);
        }
    }
    public MemberElement_GPIO_Port GPIO_Port;

    // anyType Semaphore
    public static class MemberElement_Semaphore
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Semaphore(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to anyType.
         */
        public static class MemberElement_Semaphore_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Semaphore member;

            public MemberElement_Semaphore_Iterator(MemberElement_Semaphore _member)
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
                // Semaphore children are wrapped in anyType rather than a type from this package;
                // the walk itself is the same as for the other element members.
                anyType fr = new anyType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public anyType at(int index)
        {
            // Same index lookup as the typed members, but the result is an anyType wrapper over
            // the found node.
            return new anyType(this.owner.getElementAt(this.info, index));
        }
        public anyType first()
        {
            return new anyType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // The count comes from countElement with the Semaphore descriptor, so other children
            // of the node never add to it.
            return this.owner.countElement(this.info);
        }
        public anyType append()
        {
            return new anyType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Semaphore_Iterator(this);
        }
    }
    public MemberElement_Semaphore Semaphore;

    // ConditionType Condition
    public static class MemberElement_Condition
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Condition(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to ConditionType.
         */
        public static class MemberElement_Condition_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Condition member;

            public MemberElement_Condition_Iterator(MemberElement_Condition _member)
            {
                this.member = _member;
                // Starts from the same first node that first() would wrap, so looping over this
                // iterator and reading first() agree on which Condition comes first.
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
                // Each item is a new ConditionType, whose constructor builds its Expression and
                // Diagnostic accessors over the child node.
                ConditionType fr = new ConditionType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public ConditionType at(int index)
        {
            return new ConditionType(this.owner.getElementAt(this.info, index));
        }
        public ConditionType first()
        {
            // The wrapper it returns reads Expression and Diagnostic from the first Condition
            // child only; use the iterator or at() to reach the others.
            return new ConditionType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public ConditionType append()
        {
            // The returned wrapper is the way to fill in the new child; callers then set
            // Expression and Diagnostic through its accessors.
            return new ConditionType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Condition_Iterator(this);
        }
    }
    public MemberElement_Condition Condition;

    // AboutType About
    public static class MemberElement_About
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_About(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to AboutType.
         */
        public static class MemberElement_About_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_About member;

            public MemberElement_About_Iterator(MemberElement_About _member)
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
                // Wraps each About child in AboutType, whose getValue reads the element's own text
                // rather than an attribute.
                AboutType fr = new AboutType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public AboutType at(int index)
        {
            return new AboutType(this.owner.getElementAt(this.info, index));
        }
        public AboutType first()
        {
            return new AboutType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Built on count(), so with 0 About children it is false and with 1 or more it is
            // true.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public AboutType append()
        {
            return new AboutType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // A new iterator per call means a loop can be restarted simply by calling iterator()
            // again.
            return new MemberElement_About_Iterator(this);
        }
    }
    /**
     * Set once in instantiateMembers like every other accessor field; it is public, so callers
     * reach the member as wrapper.About.first() rather than through a getter.
     */
    public MemberElement_About About;
}
