/*
 * Gives typed access to an element node with two string attributes, Name and IOMode, each handled
 * by its own accessor. Both accessors are built right after the node is stored. They share this
 * wrapper as owner and take their MemberInfo from slots 102 and 103 of the IP_Modes binder table.
 * SignalLogicalOpType returns instances of this class for its Signal children.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Signal element of a mode: its name and IO mode.
 */
public class SignalType extends TypeBase {
    public SignalType(org.w3c.dom.Node node)
    {
        super(node);
        // The member fields are assigned only here, so they are null while TypeBase's constructor
        // is still running.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // The slot order matters: Name reads slot 102 and IOMode reads slot 103, and swapping them
        // would make each accessor read the other attribute.
        this.Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[102]);
        this.IOMode = new MemberAttribute_IOMode(this, IP_Modes_TypeInfo.binder.getMembers()[103]);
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
            // Looks up the owner's node again on every call, so a change made through another
            // wrapper over the same node is visible here.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Gives the presence of the Name attribute without converting its text.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

    // String IOMode
    public static class MemberAttribute_IOMode
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_IOMode(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Uses the same lookup as Name; only the MemberInfo passed in tells the two attributes
            // apart.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes through the owner's node rather than a copy, so any SignalType wrapping the
            // same node sees the new IOMode on its next read.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_IOMode IOMode;
}
