/*
 * Gives typed read and write access to one pin element held as a DOM node, through three string
 * attributes and two child element lists that may repeat. The constructor passes the node to
 * TypeBase and then builds one accessor object per member. Each accessor pairs the owner with a
 * MemberInfo taken from the shared Mcu_TypeInfo binder table. Reads, writes, counts and appends
 * work on the owner's live node, so nothing is cached between calls. The element accessors wrap
 * child nodes that they find or create in SignalType or ConditionType, and their iterators walk
 * siblings from the first match.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Pin element: position, name and type, the signals the pin offers and an optional condition.
 */
public class PinType extends TypeBase {
    public PinType(org.w3c.dom.Node node)
    {
        super(node);
        // This must run after super(node) so the accessors work on the node the base class holds;
        // until it runs, the public accessor fields are null.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each accessor takes a fixed slot of the shared member table, and slots 35 to 39 must
        // stay in step with that table's order for this type.
        this.Position = new MemberAttribute_Position(this, Mcu_TypeInfo.binder.getMembers()[35]);
        this.Name = new MemberAttribute_Name(this, Mcu_TypeInfo.binder.getMembers()[36]);
        this.Type = new MemberAttribute_Type(this, Mcu_TypeInfo.binder.getMembers()[37]);
        this.Signal = new MemberElement_Signal(this, Mcu_TypeInfo.binder.getMembers()[38]);
        this.Condition = new MemberElement_Condition(this, Mcu_TypeInfo.binder.getMembers()[39]);
    }

    // String Position
    public static class MemberAttribute_Position
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Position(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // This reads live: findAttribute looks up the attribute on the owner's current node
            // and castToString converts it by the member info, so the next read sees any earlier
            // setValue.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence goes through the owner's attribute lookup, so callers can tell a missing
            // attribute apart before they read its value.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Position Position;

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

    // String Type
    public static class MemberAttribute_Type
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Type(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_Type Type;

    // SignalType Signal
    public static class MemberElement_Signal
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Signal(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to SignalType.
         */
        public static class MemberElement_Signal_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Signal member;

            public MemberElement_Signal_Iterator(MemberElement_Signal _member)
            {
                this.member = _member;
                // The iterator starts at the owner's first element for this member; from there it
                // moves only forward along siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // The loop skips siblings that do not match this member and leaves nextNode on the
                // first one that does. For example, with children Signal, Condition, Signal, the
                // first call stops on the first Signal. After next, the following call skips
                // Condition and stops on the second Signal.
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
                // next does no skipping and wraps whatever nextNode holds, so each call must
                // follow a hasNext that returned true.
                SignalType fr = new SignalType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public SignalType at(int index)
        {
            // The index goes to the owner's getElementAt as given, and the node it returns is
            // wrapped in a new SignalType on every call.
            return new SignalType(this.owner.getElementAt(this.info, index));
        }
        public SignalType first()
        {
            return new SignalType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // This is defined through count, so it counts every matching child instead of stopping
            // at the first one.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public SignalType append()
        {
            // The owner creates the new child element, and it is returned wrapped so the caller
            // can fill in its members at once.
            return new SignalType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Signal_Iterator(this);
        }
    }
    /**
     * Signal may occur more than once, so it is reached by index, first, or the iterator rather
     * than by a single value.
     */
    public MemberElement_Signal Signal;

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
                // This uses the same forward scheme as the Signal iterator, from the owner's first
                // Condition element.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Siblings that do not match the Condition member info are passed over here,
                    // so the iterator yields only Condition elements.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                // As with Signal, this relies on a preceding hasNext to have placed nextNode on a
                // matching node.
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
            return new ConditionType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // This is true only when count finds at least one Condition child; zero means the
            // optional condition is absent.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public ConditionType append()
        {
            // Each call adds one more Condition child through the owner; it does not replace an
            // existing one.
            return new ConditionType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Condition_Iterator(this);
        }
    }
    public MemberElement_Condition Condition;
}
