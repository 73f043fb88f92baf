/*
 * Wraps one chip element and exposes four string attributes and ten repeatable child lists, each
 * through its own accessor object. instantiateMembers binds them in order to entries 6 to 19 of
 * the families binder table, after TypeBase has received the node. The attribute accessors convert
 * the text on each read. The child-list accessors wrap matching DOM children as stringType,
 * intType, VoltageType, CurrentType, TemperatureType or PeripheralType views, built fresh on each
 * access. All accessors share the one owner node, so a write through any of them is seen by every
 * other wrapper of that node.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.families.xs.intType;
import com.st.microxplorer.altova.db.families.xs.stringType;

/**
 * Wraps an Mcu element of the families file: names and package of one chip, its characteristics and
 * peripherals.
 */
public class McuType extends TypeBase {
    /**
     * Passes the node to TypeBase first, then builds the fourteen accessors, which need this
     * wrapper as their owner.
     */
    public McuType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each index picks one MemberInfo from the shared table. The fourteen consecutive
        // positions 6 to 19 must stay aligned with the table's order, or an accessor would read
        // another member's attribute or element.
        this.Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[6]);
        this.RefName = new MemberAttribute_RefName(this, families_TypeInfo.binder.getMembers()[7]);
        this.RPN = new MemberAttribute_RPN(this, families_TypeInfo.binder.getMembers()[8]);
        this.PackageName = new MemberAttribute_PackageName(this, families_TypeInfo.binder.getMembers()[9]);
        this.Core = new MemberElement_Core(this, families_TypeInfo.binder.getMembers()[10]);
        this.Frequency = new MemberElement_Frequency(this, families_TypeInfo.binder.getMembers()[11]);
        this.E2prom = new MemberElement_E2prom(this, families_TypeInfo.binder.getMembers()[12]);
        this.IONb = new MemberElement_IONb(this, families_TypeInfo.binder.getMembers()[13]);
        this.Ram = new MemberElement_Ram(this, families_TypeInfo.binder.getMembers()[14]);
        this.Flash = new MemberElement_Flash(this, families_TypeInfo.binder.getMembers()[15]);
        this.Voltage = new MemberElement_Voltage(this, families_TypeInfo.binder.getMembers()[16]);
        this.Current = new MemberElement_Current(this, families_TypeInfo.binder.getMembers()[17]);
        this.Temperature = new MemberElement_Temperature(this, families_TypeInfo.binder.getMembers()[18]);
        // Peripheral is bound last; once this method returns, every accessor field is non-null.
        this.Peripheral = new MemberElement_Peripheral(this, families_TypeInfo.binder.getMembers()[19]);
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
            // Finds the attribute on the owner's node at call time and converts it with the
            // member's type info; this accessor caches no value.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // A null result from the owner's getAttribute makes this false, which callers can test
            // before calling getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    /**
     * Public accessor field, set once by instantiateMembers; callers reach the attribute through
     * Name.getValue and Name.setValue.
     */
    public MemberAttribute_Name Name;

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
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes the given string to the owner's node at once, with no step in between.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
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
            // Follows the same read path as the other attribute accessors, bound here to entry 8
            // of the binder table.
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
    public MemberAttribute_RPN RPN;

    // String PackageName
    public static class MemberAttribute_PackageName
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_PackageName(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // The MemberInfo from entry 9 tells setValue which attribute of the owner's node to
            // write.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    /**
     * This is the fourth and last attribute accessor; the fields after it are child-list
     * accessors.
     */
    public MemberAttribute_PackageName PackageName;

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
                // The walk begins at the owner's first Core child; if that lookup yields null,
                // hasNext returns false at once.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Skipping non-matching siblings here keeps other children, which may sit
                    // between the Core elements, out of the results.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // Wraps nextNode as found, so this is correct only after hasNext() returned true.
                // It then moves to the raw next sibling, which the following hasNext filters.
                stringType fr = new stringType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            /**
             * The body is empty, so calling remove leaves the document and the walk unchanged.
             */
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
            return new stringType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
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
    /**
     * Core children are exposed as stringType views, the only string-typed list in this class.
     */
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
                // Each call builds a new intType over the current node, so two passes over the
                // list give distinct wrapper objects for the same nodes.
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
            // Passes the index straight to getElementAt with no bounds test here, so keep it below
            // count(); for three Frequency children the valid indices are 0, 1 and 2.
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
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Frequency_Iterator(this);
        }
    }
    /**
     * Frequency, E2prom, IONb, Ram and Flash all wrap their children as intType, with identical
     * list logic bound to entries 11 to 15.
     */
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
            // True when count() finds one or more matching children, and false for zero.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // Adds a new E2prom child to the owner node and returns its intType view; calling it
            // twice adds two children.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_E2prom_Iterator(this);
        }
    }
    public MemberElement_E2prom E2prom;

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
            // Wraps the first matching child without consulting count(); test exists() first when
            // the list may be empty.
            return new intType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Counts the matching children on the live node on each call, so the result changes
            // after append().
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_IONb_Iterator(this);
        }
    }
    public MemberElement_IONb IONb;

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
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // For example, take children Ram, Flash, Ram where memberEqualsNode accepts only
                // the Ram nodes. The loop stops on the first Ram, and after next() it skips Flash
                // and then stops on the second Ram.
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
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            return new intType(this.owner.createElement(this.info));
        }
        /**
         * Returns a raw Iterator, so each next() result is an Object to be cast to intType. A
         * fresh iterator restarts from the first child.
         */
        public java.util.Iterator iterator()
        {
            return new MemberElement_Ram_Iterator(this);
        }
    }
    public MemberElement_Ram Ram;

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
                // The wrapper is created before nextNode advances, so it refers to the node that
                // hasNext settled on and not the one after it.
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
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public intType append()
        {
            // The returned intType is the only handle this method gives on the newly created
            // child.
            return new intType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Flash_Iterator(this);
        }
    }
    public MemberElement_Flash Flash;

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
                // Starts from the first Voltage child found on the owner; building the iterator
                // does no filtering, since that happens in hasNext.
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
                // Each VoltageType built here is a new object over the node, so reading the same
                // element twice yields two separate wrappers.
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
            // at(i) and the iterator reach the same nodes; use at for random access after checking
            // count().
            return new VoltageType(this.owner.getElementAt(this.info, index));
        }
        public VoltageType first()
        {
            return new VoltageType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public VoltageType append()
        {
            return new VoltageType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Voltage_Iterator(this);
        }
    }
    /**
     * Voltage, Current and Temperature wrap their children in VoltageType, CurrentType and
     * TemperatureType respectively, bound to entries 16 to 18.
     */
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
                // The CurrentType built here runs its own member setup over this node, so its
                // Lowest and Run accessors read this element's attributes.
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
            // Adds a new Current child and returns a CurrentType over it, so its Lowest and Run
            // values can be set through that wrapper.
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
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    // getNextSibling steps only across direct siblings, so elements nested deeper
                    // in the tree are never visited.
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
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
            return new TemperatureType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public TemperatureType append()
        {
            // Each append adds one more Temperature child, and nothing here stops duplicates.
            return new TemperatureType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Temperature_Iterator(this);
        }
    }
    public MemberElement_Temperature Temperature;

    // PeripheralType Peripheral
    public static class MemberElement_Peripheral
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Peripheral(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to PeripheralType.
         */
        public static class MemberElement_Peripheral_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Peripheral member;

            public MemberElement_Peripheral_Iterator(MemberElement_Peripheral _member)
            {
                this.member = _member;
                // The iterator holds the accessor and reaches the owner node through it, so it
                // walks whatever children the node has when hasNext runs.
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
                PeripheralType fr = new PeripheralType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                // After this returns, nextNode points at the raw next sibling, which may not match
                // until hasNext moves it on.
                return fr;
            }
            public void remove()
            {

            }
        }

        public PeripheralType at(int index)
        {
            return new PeripheralType(this.owner.getElementAt(this.info, index));
        }
        public PeripheralType first()
        {
            return new PeripheralType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Peripheral children are counted on the live node, so an index passed to at() is
            // valid from 0 up to this count minus one.
            return this.owner.countElement(this.info);
        }
        public PeripheralType append()
        {
            return new PeripheralType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            // Every call starts a new walk from the first Peripheral child, and separate iterators
            // do not share a position.
            return new MemberElement_Peripheral_Iterator(this);
        }
    }
    /**
     * Bound to entry 19, the last position this class reads from the binder table.
     */
    public MemberElement_Peripheral Peripheral;
}
