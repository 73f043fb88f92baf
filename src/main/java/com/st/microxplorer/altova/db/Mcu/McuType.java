/*
 * Gives typed access to the Mcu element node. It has ten attributes, nine read and written as
 * strings and HasPowerPad as a boolean, plus eleven kinds of repeatable child element. The
 * constructor stores the node and then creates all twenty-one accessors in one pass, each pairing
 * this wrapper as owner with a MemberInfo from slots 0 to 20 of the Mcu_TypeInfo binder table.
 * Attribute accessors read, write and test presence on the owner's node. Element accessors index,
 * count, iterate and append children, returning new IPType, PinType, intType, stringType,
 * VoltageType, CurrentType or TemperatureType wrappers over the matched nodes.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.Mcu.xs.intType;
import com.st.microxplorer.altova.db.Mcu.xs.stringType;

/**
 * Wraps the Mcu root element: the chip's names, package and versions as attributes, its IPs, pins and
 * optional characteristics as child elements.
 */
public class McuType extends TypeBase {
    public McuType(org.w3c.dom.Node node)
    {
        super(node);
        // Builds the accessors only after TypeBase has the node, because each accessor resolves
        // the node through this owner every time it is used.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Slots run 0 to 20 in declaration order: attributes take 0 to 9 and child elements take
        // 10 to 20. Inserting or reordering an entry in the binder table would shift every
        // accessor after it onto the wrong member.
        this.RefName = new MemberAttribute_RefName(this, Mcu_TypeInfo.binder.getMembers()[0]);
        this.RPN = new MemberAttribute_RPN(this, Mcu_TypeInfo.binder.getMembers()[1]);
        this.Family = new MemberAttribute_Family(this, Mcu_TypeInfo.binder.getMembers()[2]);
        this.Line = new MemberAttribute_Line(this, Mcu_TypeInfo.binder.getMembers()[3]);
        this.Package2 = new MemberAttribute_Package2(this, Mcu_TypeInfo.binder.getMembers()[4]);
        this.HasPowerPad = new MemberAttribute_HasPowerPad(this, Mcu_TypeInfo.binder.getMembers()[5]);
        this.DBVersion = new MemberAttribute_DBVersion(this, Mcu_TypeInfo.binder.getMembers()[6]);
        this.IOType = new MemberAttribute_IOType(this, Mcu_TypeInfo.binder.getMembers()[7]);
        this.FwLibrary = new MemberAttribute_FwLibrary(this, Mcu_TypeInfo.binder.getMembers()[8]);
        this.ClockTree = new MemberAttribute_ClockTree(this, Mcu_TypeInfo.binder.getMembers()[9]);
        this.IP = new MemberElement_IP(this, Mcu_TypeInfo.binder.getMembers()[10]);
        this.Pin = new MemberElement_Pin(this, Mcu_TypeInfo.binder.getMembers()[11]);
        this.Flash = new MemberElement_Flash(this, Mcu_TypeInfo.binder.getMembers()[12]);
        this.Core = new MemberElement_Core(this, Mcu_TypeInfo.binder.getMembers()[13]);
        this.Frequency = new MemberElement_Frequency(this, Mcu_TypeInfo.binder.getMembers()[14]);
        this.E2prom = new MemberElement_E2prom(this, Mcu_TypeInfo.binder.getMembers()[15]);
        this.Ram = new MemberElement_Ram(this, Mcu_TypeInfo.binder.getMembers()[16]);
        this.IONb = new MemberElement_IONb(this, Mcu_TypeInfo.binder.getMembers()[17]);
        this.Voltage = new MemberElement_Voltage(this, Mcu_TypeInfo.binder.getMembers()[18]);
        this.Current = new MemberElement_Current(this, Mcu_TypeInfo.binder.getMembers()[19]);
        this.Temperature = new MemberElement_Temperature(this, Mcu_TypeInfo.binder.getMembers()[20]);
    }

    // String RefName
    public static class MemberAttribute_RefName
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_RefName(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads RefName from the owner's node on each call, so the value always reflects the
            // node's current state.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence check through TypeBase.getAttribute, done without converting the value.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_RefName RefName;

    // String RPN
    public static class MemberAttribute_RPN
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_RPN(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // RPN uses the same lookup as RefName; the slot 1 MemberInfo is all that selects the
            // attribute.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes RPN onto the owner's node; no other attribute is touched.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_RPN RPN;

    // String Family
    public static class MemberAttribute_Family
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Family(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Family is converted to a string with its own MemberInfo each time; no value is kept
            // in the accessor.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Lets callers test for Family before calling getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Family Family;

    // String Line
    public static class MemberAttribute_Line
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Line(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads Line the same way as the other string attributes, through slot 3.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes Line straight to the node; another McuType over the same node sees the new
            // value on its next read.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Line Line;

    // String Package2
    public static class MemberAttribute_Package2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Package2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Package2 is bound to slot 4 and is read as a string on every call.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Reports only whether Package2 is present on the node.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Package2 Package2;

    // boolean HasPowerPad
    public static class MemberAttribute_HasPowerPad
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_HasPowerPad(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // Unlike the other nine attributes, HasPowerPad is converted with castToBool, so
            // callers get a primitive boolean instead of a string.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            // Passing a boolean picks the boolean overload of XmlTreeOperations.setValue; this
            // accessor has no method that writes a string.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Since getValue returns a primitive, this presence check is the only way to tell an
            // absent attribute from one that is present.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_HasPowerPad HasPowerPad;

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
            // DBVersion is read as plain text through slot 6; nothing here parses or compares
            // versions.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence of DBVersion, checked without conversion.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_DBVersion DBVersion;

    // String IOType
    public static class MemberAttribute_IOType
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_IOType(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // IOType comes back as a raw string; any interpretation of its value is left to the
            // caller.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes IOType through the owner's node with the slot 7 MemberInfo.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_IOType IOType;

    // String FwLibrary
    public static class MemberAttribute_FwLibrary
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_FwLibrary(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // FwLibrary is read as a string through slot 8 on every call.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test for FwLibrary, useful before getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_FwLibrary FwLibrary;

    // String ClockTree
    public static class MemberAttribute_ClockTree
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_ClockTree(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // ClockTree is read as a string through slot 9; this class does not use the value to
            // reach any other document.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Reports only whether ClockTree is present on the node.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_ClockTree ClockTree;

    // IPType IP
    public static class MemberElement_IP
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_IP(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to IPType.
         */
        public static class MemberElement_IP_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_IP member;

            public MemberElement_IP_Iterator(MemberElement_IP _member)
            {
                this.member = _member;
                // Starts at the first IP child; the iterator and the indexed methods below all go
                // through the same owner and MemberInfo.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Scans every remaining sibling, not just the adjacent ones. Example: with
                    // children IP, Pin, IP, the walk yields the first IP, passes over the Pin, and
                    // still yields the second IP.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Each IP found is wrapped in a new IPType; the iterator itself only remembers the
                // node it is on.
                IPType fr = new IPType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public IPType at(int index)
        {
            // The index goes to TypeBase.getElementAt unchanged, and the wrapper is built over
            // whatever that method returns.
            return new IPType(this.owner.getElementAt(this.info, index));
        }
        public IPType first()
        {
            return new IPType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Answered by a full count, so a loop that calls exists() and then count() counts the
            // IP children twice.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public IPType append()
        {
            // Adds one IP child through the owner and returns its wrapper; attributes and children
            // of the new IP are set through that IPType.
            return new IPType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_IP_Iterator(this);
        }
    }
    public MemberElement_IP IP;

    // PinType Pin
    public static class MemberElement_Pin
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Pin(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to PinType.
         */
        public static class MemberElement_Pin_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Pin member;

            public MemberElement_Pin_Iterator(MemberElement_Pin _member)
            {
                this.member = _member;
                // Positions on the first Pin child, which may come after IP children; the walk
                // never moves back toward earlier siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Returns true at the first sibling that matches the Pin MemberInfo and leaves
                    // nextNode on it, so a later next() wraps that exact node.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                PinType fr = new PinType(this.nextNode);
                // Advances past the node just wrapped before returning it, so the PinType handed
                // out is not affected by where the iterator moves next.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public PinType at(int index)
        {
            // Wraps the result of getElementAt in a new PinType each time, so two calls with the
            // same index give two distinct wrappers over one node.
            return new PinType(this.owner.getElementAt(this.info, index));
        }
        public PinType first()
        {
            return new PinType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Counts Pin children through TypeBase.countElement; exists() is true only when this
            // is at least 1.
            return this.owner.countElement(this.info);
        }
        public PinType append()
        {
            // Each call adds one Pin child through the owner; calling it twice asks for two Pin
            // elements.
            return new PinType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Pin_Iterator(this);
        }
    }
    public MemberElement_Pin Pin;

    // intType Flash
    public static class MemberElement_Flash
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Flash(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to intType.
         */
        public static class MemberElement_Flash_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Flash member;

            public MemberElement_Flash_Iterator(MemberElement_Flash _member)
            {
                this.member = _member;
                // Flash children are walked from the first match, in the same way as the other
                // element accessors.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Skips whatever is not a Flash element, such as text nodes between elements.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Yields intType wrappers, which means numeric conversion is handled by intType
                // rather than by this iterator.
                intType fr = new intType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public intType at(int index)
        {
            // Returns a new intType over the Flash element that getElementAt finds at this index.
            return new intType(this.owner.getElementAt(this.info, index));
        }
        public intType first()
        {
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // Creates a Flash child and wraps it as intType so its value can be set through that
            // wrapper.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Flash_Iterator(this);
        }
    }
    public MemberElement_Flash Flash;

    // stringType Core
    public static class MemberElement_Core
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Core(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to stringType.
         */
        public static class MemberElement_Core_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Core member;

            public MemberElement_Core_Iterator(MemberElement_Core _member)
            {
                this.member = _member;
                // Begins at the first Core child; Core values are wrapped as stringType rather
                // than intType.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Leaves nextNode on the matching Core element so that next() wraps it; nodes
                    // that do not match are dropped from the walk.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps the Core node as stringType and then moves to its raw next sibling.
                stringType fr = new stringType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public stringType at(int index)
        {
            return new stringType(this.owner.getElementAt(this.info, index));
        }
        public stringType first()
        {
            // Takes the first Core child with no presence check; call exists() first when Core may
            // be absent.
            return new stringType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Delegates counting of Core children to the owner, using this member's MemberInfo.
            return this.owner.countElement(this.info);
        }
        public stringType append()
        {
            return new stringType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Core_Iterator(this);
        }
    }
    public MemberElement_Core Core;

    // intType Frequency
    public static class MemberElement_Frequency
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Frequency(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to intType.
         */
        public static class MemberElement_Frequency_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Frequency member;

            public MemberElement_Frequency_Iterator(MemberElement_Frequency _member)
            {
                this.member = _member;
                // Frequency children are found through slot 14's MemberInfo, starting at the first
                // one.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // The loop ends either at a Frequency element, returning true, or at the end
                    // of the sibling list, returning false, so a second call right after returns
                    // the same answer without moving.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Returns each Frequency as an intType; the caller must cast it, because next() is
                // declared to return Object.
                intType fr = new intType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public intType at(int index)
        {
            return new intType(this.owner.getElementAt(this.info, index));
        }
        public intType first()
        {
            // Wraps getElementFirst's result directly; exists() tells whether any Frequency child
            // is there.
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // Adds a Frequency element and returns it wrapped as intType.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Frequency_Iterator(this);
        }
    }
    public MemberElement_Frequency Frequency;

    // intType E2prom
    public static class MemberElement_E2prom
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_E2prom(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to intType.
         */
        public static class MemberElement_E2prom_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_E2prom member;

            public MemberElement_E2prom_Iterator(MemberElement_E2prom _member)
            {
                this.member = _member;
                // Uses slot 15's MemberInfo, so only E2prom elements are matched, even though
                // Flash, Ram and IONb use the same intType wrapper.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Filters by MemberInfo rather than by wrapper type, so E2prom elements are
                    // never mixed up with the other intType members.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps the current E2prom node, then moves on to its raw next sibling.
                intType fr = new intType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public intType at(int index)
        {
            return new intType(this.owner.getElementAt(this.info, index));
        }
        public intType first()
        {
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Zero E2prom children gives false, and one or more gives true.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // Creates one E2prom child through the owner and returns it as an intType.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_E2prom_Iterator(this);
        }
    }
    public MemberElement_E2prom E2prom;

    // intType Ram
    public static class MemberElement_Ram
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Ram(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to intType.
         */
        public static class MemberElement_Ram_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Ram member;

            public MemberElement_Ram_Iterator(MemberElement_Ram _member)
            {
                this.member = _member;
                // Ram children are matched through slot 16 and walked from the first one.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Keeps stepping through siblings until a Ram element turns up or none are
                    // left.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Each Ram node is wrapped as a new intType on every call.
                intType fr = new intType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public intType at(int index)
        {
            // Looks up a Ram child by index through TypeBase.getElementAt and wraps it.
            return new intType(this.owner.getElementAt(this.info, index));
        }
        public intType first()
        {
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Counts Ram children with this member's MemberInfo only.
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Ram_Iterator(this);
        }
    }
    public MemberElement_Ram Ram;

    // intType IONb
    public static class MemberElement_IONb
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_IONb(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to intType.
         */
        public static class MemberElement_IONb_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_IONb member;

            public MemberElement_IONb_Iterator(MemberElement_IONb _member)
            {
                this.member = _member;
                // IONb uses slot 17 and, like the other numeric members, yields intType wrappers.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Matches nodes against the IONb MemberInfo, skipping everything else among
                    // the siblings.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps the matched IONb node; the iterator moves on to the next sibling, and
                // hasNext filters it later.
                intType fr = new intType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public intType at(int index)
        {
            return new intType(this.owner.getElementAt(this.info, index));
        }
        public intType first()
        {
            // Takes the first IONb child without checking, so use exists() when it may be missing.
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // Adds an IONb child and returns an intType through which its number is written.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_IONb_Iterator(this);
        }
    }
    public MemberElement_IONb IONb;

    // VoltageType Voltage
    public static class MemberElement_Voltage
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Voltage(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to VoltageType.
         */
        public static class MemberElement_Voltage_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Voltage member;

            public MemberElement_Voltage_Iterator(MemberElement_Voltage _member)
            {
                this.member = _member;
                // Voltage children, slot 18, are returned as VoltageType, the first of the three
                // element types that wrap more than a single value here.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Scans all remaining siblings for Voltage elements, so their position among
                    // the other children does not matter.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Each Voltage is wrapped in a new VoltageType; the caller casts it from Object.
                VoltageType fr = new VoltageType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public VoltageType at(int index)
        {
            return new VoltageType(this.owner.getElementAt(this.info, index));
        }
        public VoltageType first()
        {
            return new VoltageType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Based on countElement, so it agrees with count() by construction.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public VoltageType append()
        {
            // Creates one Voltage child and returns its VoltageType wrapper for filling in.
            return new VoltageType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Voltage_Iterator(this);
        }
    }
    public MemberElement_Voltage Voltage;

    // CurrentType Current
    public static class MemberElement_Current
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Current(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to CurrentType.
         */
        public static class MemberElement_Current_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Current member;

            public MemberElement_Current_Iterator(MemberElement_Current _member)
            {
                this.member = _member;
                // Current children are matched through slot 19 and walked from the first one.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Returns at the first Current element; hasNext must run before each next,
                    // because this loop is what moves nextNode onto a valid element.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps the current node as CurrentType and then moves to its raw next sibling.
                CurrentType fr = new CurrentType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public CurrentType at(int index)
        {
            // Index lookup goes through TypeBase.getElementAt with the Current MemberInfo.
            return new CurrentType(this.owner.getElementAt(this.info, index));
        }
        public CurrentType first()
        {
            return new CurrentType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public CurrentType append()
        {
            // Each call creates and wraps one more Current element.
            return new CurrentType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Current_Iterator(this);
        }
    }
    public MemberElement_Current Current;

    // TemperatureType Temperature
    public static class MemberElement_Temperature
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Temperature(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to TemperatureType.
         */
        public static class MemberElement_Temperature_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Temperature member;

            public MemberElement_Temperature_Iterator(MemberElement_Temperature _member)
            {
                this.member = _member;
                // Temperature is the last accessor and uses slot 20, the end of the 0 to 20 range
                // this class reads from the binder table.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Skips non-Temperature siblings until a match or the end of the list is
                    // reached.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Returns a new TemperatureType for each matched node; the caller casts it from
                // Object.
                TemperatureType fr = new TemperatureType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public TemperatureType at(int index)
        {
            return new TemperatureType(this.owner.getElementAt(this.info, index));
        }
        public TemperatureType first()
        {
            // Wraps the first Temperature child directly, with no check that one exists.
            return new TemperatureType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Counts Temperature children; exists() returns true for any count above zero.
            return this.owner.countElement(this.info);
        }
        public TemperatureType append()
        {
            // Adds one Temperature element through the owner and returns its wrapper.
            return new TemperatureType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Every call returns a fresh iterator that starts again at the first Temperature
            // child.
            return new MemberElement_Temperature_Iterator(this);
        }
    }
    public MemberElement_Temperature Temperature;
}
