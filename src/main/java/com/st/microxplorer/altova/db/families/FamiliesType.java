/*
 * Wraps the root element and exposes its repeatable child list as FamilyType views, bound through
 * entry 0 of the families binder table. Counting, indexing, appending and iterating all run
 * against the owner's live DOM node. Every access builds a new FamilyType wrapper over the node it
 * finds.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps the Families root element: the list of families.
 */
public class FamiliesType extends TypeBase {
    public FamiliesType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Family = new MemberElement_Family(this, families_TypeInfo.binder.getMembers()[0]);
    }

    // FamilyType Family
    public static class MemberElement_Family
    {
        protected TypeBase owner;
        protected com.altova.typeinfo.MemberInfo info;

        public MemberElement_Family(TypeBase owner, com.altova.typeinfo.MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Raw Iterator: next() returns Object, so callers cast each result to FamilyType.
         */
        public static class MemberElement_Family_Iterator implements java.util.Iterator
        {
            private org.w3c.dom.Node nextNode;
            private MemberElement_Family member;

            public MemberElement_Family_Iterator(MemberElement_Family _member)
            {
                this.member = _member;
                // If getElementFirst yields null, hasNext returns false at once and no FamilyType
                // is built.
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
                // Call this only after hasNext() returned true, because next() trusts nextNode to
                // be a matching node and then steps to the raw next sibling.
                FamilyType fr = new FamilyType(this.nextNode);
                this.nextNode = this.nextNode.getNextSibling();
                return fr;
            }
            public void remove()
            {

            }
        }

        public FamilyType at(int index)
        {
            return new FamilyType(this.owner.getElementAt(this.info, index));
        }
        public FamilyType first()
        {
            return new FamilyType(this.owner.getElementFirst(this.info));
        }
        public boolean exists()
        {
            // Delegates to count(), so it is true for one or more matching children and false for
            // zero.
            return this.count() > 0;
        }
        public int count()
        {
            return this.owner.countElement(this.info);
        }
        public FamilyType append()
        {
            // Adds a new child element to the owner node and wraps it; each call adds another
            // child.
            return new FamilyType(this.owner.createElement(this.info));
        }
        public java.util.Iterator iterator()
        {
            return new MemberElement_Family_Iterator(this);
        }
    }
    public MemberElement_Family Family;
}
