/*
 * Maps the IP root element of a configuration file onto typed accessors over its DOM node. The
 * constructor hands the node to TypeBase and then builds one accessor per member, each binding the
 * owner to a fixed entry of IP_Configs_TypeInfo's member table. The six attribute accessors read
 * and write strings on the owner's node at each call, while the five element accessors count,
 * index, append and iterate child elements and wrap each node found in its own type. No accessor
 * caches a value, so all of them reflect later DOM edits.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps the IP root element of a configuration file: names, templates and folders, and the
 * configurations, library methods and components of the IP.
 */
public class IPType extends TypeBase {
    public IPType(org.w3c.dom.Node node)
    {
        super(node);
        // The accessor fields stay null until this call; each accessor later asks the owner for
        // its node rather than holding the node itself.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Positions 23 to 33 of IP_Configs_TypeInfo's member table are taken in the same order as
        // these fields; if entries there are inserted or reordered, these numbers must move with
        // them, or an accessor reaches a different attribute or element.
        this.Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[23]);
        this.DBVersion = new MemberAttribute_DBVersion(this, IP_Configs_TypeInfo.binder.getMembers()[24]);
        this.Version = new MemberAttribute_Version(this, IP_Configs_TypeInfo.binder.getMembers()[25]);
        this.IncludeFile = new MemberAttribute_IncludeFile(this, IP_Configs_TypeInfo.binder.getMembers()[26]);
        this.CodeTemplate = new MemberAttribute_CodeTemplate(this, IP_Configs_TypeInfo.binder.getMembers()[27]);
        this.RootFolder = new MemberAttribute_RootFolder(this, IP_Configs_TypeInfo.binder.getMembers()[28]);
        this.RefConfig = new MemberElement_RefConfig(this, IP_Configs_TypeInfo.binder.getMembers()[29]);
        this.LibMethod = new MemberElement_LibMethod(this, IP_Configs_TypeInfo.binder.getMembers()[30]);
        this.RefComponent = new MemberElement_RefComponent(this, IP_Configs_TypeInfo.binder.getMembers()[31]);
        this.RefConfigFile = new MemberElement_RefConfigFile(this, IP_Configs_TypeInfo.binder.getMembers()[32]);
        this.RefBspComponent = new MemberElement_RefBspComponent(this, IP_Configs_TypeInfo.binder.getMembers()[33]);
    }

    // String Name
    public static class MemberAttribute_Name
    {
        /**
         * Only the owner and its member entry are kept; the attribute value stays in the DOM and
         * is fetched through owner.getNode() on each call.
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
            // findAttribute locates the attribute described by info on the owner's current node,
            // and castToString converts what it finds using the same entry.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes straight into the DOM node, so the change is visible to any other wrapper of
            // that node and to a later save of the document.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence is checked through the owner, apart from the value lookup, so a caller can
            // tell an absent Name from a present one before reading it.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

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
            // Same lookup as Name, bound to entry 24; two reads can differ if the DOM changes
            // between them.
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
        /**
         * Reads the attribute of entry 25 fresh from the owner's node each time.
         */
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
    public MemberAttribute_Version Version;

    // String IncludeFile
    public static class MemberAttribute_IncludeFile
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_IncludeFile(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // Overwrites any value the entry-26 attribute already has on the owner's node.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_IncludeFile IncludeFile;

    // String CodeTemplate
    public static class MemberAttribute_CodeTemplate
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_CodeTemplate(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads the entry-27 attribute; the conversion uses that entry's type.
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
    public MemberAttribute_CodeTemplate CodeTemplate;

    // String RootFolder
    public static class MemberAttribute_RootFolder
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_RootFolder(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // True only when the owner reports an attribute for entry 28.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_RootFolder RootFolder;

    // RefConfigType RefConfig
    public static class MemberElement_RefConfig
    {
        /**
         * The nested iterator reads owner and info through its member reference.
         */
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefConfig(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefConfigType.
         */
        public static class MemberElement_RefConfig_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefConfig member;

            public MemberElement_RefConfig_Iterator(MemberElement_RefConfig _member)
            {
                this.member = _member;
                // Starts at the first node the owner reports for this member, then moves along
                // that node's siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                // Skips siblings for which memberEqualsNode is false and stops on a match, so a
                // second hasNext() without next() does not move past it.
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
                RefConfigType fr = new RefConfigType(this.nextNode);
                // Moves on by one sibling only; skipping to the next match happens in hasNext, so
                // each next() must follow a hasNext() that returned true, or it may wrap an
                // unmatched node or, once nextNode is null, throw NullPointerException.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefConfigType at(int index)
        {
            // Each call builds a new RefConfigType over the node at that index, so two calls give
            // separate wrapper objects for one node.
            return new RefConfigType(this.owner.getElementAt(this.info, index));
        }
        public RefConfigType first()
        {
            return new RefConfigType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Goes through count(), so it counts every matching child even though only presence is
            // asked.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefConfigType append()
        {
            // Creates the element in the DOM through the owner and returns a wrapper over the new
            // node.
            return new RefConfigType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_RefConfig_Iterator(this);
        }
    }
    public MemberElement_RefConfig RefConfig;

    // LibMethodType LibMethod
    public static class MemberElement_LibMethod
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_LibMethod(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to LibMethodType.
         */
        public static class MemberElement_LibMethod_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_LibMethod member;

            public MemberElement_LibMethod_Iterator(MemberElement_LibMethod _member)
            {
                this.member = _member;
                // Same walk as the RefConfig iterator, bound to entry 30: start at the first
                // reported node, then follow siblings.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Only siblings matching entry 30 stop the walk; others are passed over here,
                    // never in next().
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                LibMethodType fr = new LibMethodType(this.nextNode);
                // Advances without a match check, so it relies on the preceding hasNext() having
                // left nextNode on a LibMethod element.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public LibMethodType at(int index)
        {
            // Wraps the node returned for the index; no wrapper is cached, so a new LibMethodType
            // is built per call.
            return new LibMethodType(this.owner.getElementAt(this.info, index));
        }
        public LibMethodType first()
        {
            return new LibMethodType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public LibMethodType append()
        {
            // The new LibMethod element is added to the DOM at once and is wrapped by a fresh
            // LibMethodType.
            return new LibMethodType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_LibMethod_Iterator(this);
        }
    }
    public MemberElement_LibMethod LibMethod;

    // RefComponentType RefComponent
    public static class MemberElement_RefComponent
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefComponent(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefComponentType.
         */
        public static class MemberElement_RefComponent_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefComponent member;

            public MemberElement_RefComponent_Iterator(MemberElement_RefComponent _member)
            {
                this.member = _member;
                // Begins at the first node the owner reports for entry 31.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // A match leaves nextNode in place, so the following next() wraps exactly this
                    // node.
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                RefComponentType fr = new RefComponentType(this.nextNode);
                // One sibling step; the next hasNext() call skips any unmatched nodes that follow.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefComponentType at(int index)
        {
            // Fresh RefComponentType per call, over the node the owner finds at that index.
            return new RefComponentType(this.owner.getElementAt(this.info, index));
        }
        public RefComponentType first()
        {
            return new RefComponentType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            // Counts through the owner with entry 31, the same entry the iterator matches against.
            return this.owner.countElement(this.info);
        }
        public RefComponentType append()
        {
            return new RefComponentType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_RefComponent_Iterator(this);
        }
    }
    public MemberElement_RefComponent RefComponent;

    // RefConfigFileType RefConfigFile
    public static class MemberElement_RefConfigFile
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefConfigFile(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefConfigFileType.
         */
        public static class MemberElement_RefConfigFile_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefConfigFile member;

            public MemberElement_RefConfigFile_Iterator(MemberElement_RefConfigFile _member)
            {
                this.member = _member;
                // Starts the sibling walk for entry 32 at the first node the owner reports.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    // Advances past nodes that do not match entry 32 until a match or the end of
                    // the siblings.
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                RefConfigFileType fr = new RefConfigFileType(this.nextNode);
                // Must be preceded by a true hasNext(); with nextNode null the getNextSibling()
                // call throws NullPointerException.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefConfigFileType at(int index)
        {
            // Builds a new RefConfigFileType over the indexed node at each call.
            return new RefConfigFileType(this.owner.getElementAt(this.info, index));
        }
        public RefConfigFileType first()
        {
            return new RefConfigFileType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefConfigFileType append()
        {
            // Adds a RefConfigFile element to the DOM and returns its wrapper.
            return new RefConfigFileType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_RefConfigFile_Iterator(this);
        }
    }
    public MemberElement_RefConfigFile RefConfigFile;

    // RefBspComponentType RefBspComponent
    public static class MemberElement_RefBspComponent
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_RefBspComponent(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to RefBspComponentType.
         */
        public static class MemberElement_RefBspComponent_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_RefBspComponent member;

            public MemberElement_RefBspComponent_Iterator(MemberElement_RefBspComponent _member)
            {
                this.member = _member;
                // Entry 33 drives this walk, starting from the first node the owner reports for
                // it.
                this.nextNode = this.member.owner.getElementFirst(this.member.info);
            }

            public boolean hasNext()
            {
                while (this.nextNode != null)
                {
                    // Stops on the first sibling that matches entry 33, leaving nextNode on it for
                    // next().
                    if (TypeBase.memberEqualsNode(member.info, this.nextNode))
                        return true;
                    this.nextNode = this.nextNode.getNextSibling();
                }
                return false;
            }
            public Object next()
            {
                RefBspComponentType fr = new RefBspComponentType(this.nextNode);
                // Steps one sibling with no match check; the skip to the next RefBspComponent
                // happens in hasNext.
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public RefBspComponentType at(int index)
        {
            // Each call wraps the indexed node in a new RefBspComponentType.
            return new RefBspComponentType(this.owner.getElementAt(this.info, index));
        }
        public RefBspComponentType first()
        {
            return new RefBspComponentType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Presence is derived from count(), which asks the owner to count entry-33 elements.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public RefBspComponentType append()
        {
            // Creates the RefBspComponent element through the owner and wraps the new node.
            return new RefBspComponentType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_RefBspComponent_Iterator(this);
        }
    }
    public MemberElement_RefBspComponent RefBspComponent;
}
