/*
 * Gives typed access to one CPU element: an Activ attribute accessor and an accessor over the
 * element's CPUFrequency children, built in the constructor from entries 41 and 43 of
 * mcu_TypeInfo's member table. The element accessor returns CPUFrequencyType wrappers by index, as
 * the first one, or through an iterator, and can append a new child. Nothing is cached, so every
 * call goes back to the DOM.
 */
package com.elvoro;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a CPU element of an oscillator: whether the CPU runs, and its frequencies.
 */
public class CPUType extends TypeBase {
    public CPUType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each accessor is made once for each CPUType object and stays bound to it as owner.
        this.Activ = new MemberAttribute_Activ(this, mcu_TypeInfo.binder.getMembers()[41]);
        this.CPUFrequency = new MemberElement_CPUFrequency(this, mcu_TypeInfo.binder.getMembers()[43]);
    }

    // boolean Activ
    public static class MemberAttribute_Activ
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Activ(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // Looks the attribute up on the owner's node on every call and passes it, with the
            // member entry, to castToBool.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Activ Activ;

    // CPUFrequencyType CPUFrequency
    public static class MemberElement_CPUFrequency
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_CPUFrequency(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to CPUFrequencyType.
         */
        public static class MemberElement_CPUFrequency_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_CPUFrequency member;

            public MemberElement_CPUFrequency_Iterator(MemberElement_CPUFrequency _member)
            {
                this.member = _member;
                // Starts at the first matching child; hasNext then steps past siblings for which
                // memberEqualsNode is false.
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
                // next does no matching of its own: it wraps the node hasNext stopped on, so each
                // call must follow a hasNext that returned true.
                CPUFrequencyType fr = new CPUFrequencyType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public CPUFrequencyType at(int index)
        {
            // Each call builds a new CPUFrequencyType, so two calls give distinct objects over the
            // same element.
            return new CPUFrequencyType(this.owner.getElementAt(this.info, index));
        }
        public CPUFrequencyType first()
        {
            return new CPUFrequencyType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Counts every matching child only to test whether there is one.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public CPUFrequencyType append()
        {
            // createElement makes the new child under the owner, and the returned wrapper gives
            // access to its attributes.
            return new CPUFrequencyType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_CPUFrequency_Iterator(this);
        }
    }
    public MemberElement_CPUFrequency CPUFrequency;
}
