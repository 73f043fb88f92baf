/*
 * Wraps one element that describes a library method and exposes four attributes and its repeated
 * Argument children. The constructor stores the node and then creates one accessor per member,
 * each bound to a descriptor from the shared binder table. Accessors keep only the owning wrapper
 * and that descriptor, so every read, write or count acts on the live DOM node. String attributes
 * go through castToString, the two flags through castToBool, and the Argument accessor builds new
 * ArgumentType wrappers over child nodes.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a LibMethod element: a library method, its flags and arguments.
 */
public class LibMethodType extends TypeBase {
    public LibMethodType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // The five members use consecutive descriptor positions; an accessor paired with the wrong
        // position would read or write another member's attribute or element.
        this.Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[41]);
        this.Comment = new MemberAttribute_Comment(this, IP_Configs_TypeInfo.binder.getMembers()[42]);
        this.Optimizable = new MemberAttribute_Optimizable(this, IP_Configs_TypeInfo.binder.getMembers()[43]);
        this.isCallBackMethod = new MemberAttribute_isCallBackMethod(this, IP_Configs_TypeInfo.binder.getMembers()[44]);
        this.Argument = new MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[45]);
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

    // boolean Optimizable
    public static class MemberAttribute_Optimizable
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Optimizable(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // getValue returns a plain boolean, so exists() is the only way shown here to tell
            // whether the attribute is present at all.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            // Uses the boolean overload of setValue, so the library, not this class, chooses the
            // text written into the attribute.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Optimizable Optimizable;

    // boolean isCallBackMethod
    public static class MemberAttribute_isCallBackMethod
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_isCallBackMethod(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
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
    public MemberAttribute_isCallBackMethod isCallBackMethod;

    // ArgumentType Argument
    public static class MemberElement_Argument
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Argument(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to ArgumentType.
         */
        public static class MemberElement_Argument_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Argument member;

            public MemberElement_Argument_Iterator(MemberElement_Argument _member)
            {
                this.member = _member;
                // The walk starts at whatever node getElementFirst returns for the Argument
                // descriptor; if that is null, hasNext reports false at once.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Skips over siblings that memberEqualsNode rejects and stops on the first match
                // without consuming it, so repeated calls give the same answer. Example: with
                // siblings Argument A, a non-matching node X, then Argument B, hasNext stops at A,
                // next returns A and moves to X, hasNext skips X to B, next returns B, and hasNext
                // then walks off the end and returns false.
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
                // next does not skip non-matching nodes itself, so hasNext must be called before
                // each next; if nextNode is null here, the getNextSibling call below throws
                // NullPointerException.
                ArgumentType fr = new ArgumentType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public ArgumentType at(int index)
        {
            // Each call builds a new ArgumentType over the node getElementAt finds, so two calls
            // with one index give two separate objects sharing one node.
            return new ArgumentType(this.owner.getElementAt(this.info, index));
        }
        public ArgumentType first()
        {
            return new ArgumentType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Built on count(): with 5 Argument children it is true, with 0 it is false.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public ArgumentType append()
        {
            // createElement makes a new child for this descriptor under the owner's node, and the
            // returned wrapper edits that new element in place.
            return new ArgumentType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Argument_Iterator(this);
        }
    }
    public MemberElement_Argument Argument;
}
