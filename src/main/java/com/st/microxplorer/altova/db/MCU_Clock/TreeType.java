/*
 * Wraps the DOM node of a recursive tree type: six string attributes (refEnable, width, height, y,
 * x, id) plus two repeated child elements, one wrapped as ElementType and one as TreeType again,
 * so a whole tree is reached by following Tree members downward. The constructor hands the node to
 * TypeBase and then binds each member to a MemberInfo from consecutive entries of the binder's
 * member table. Attribute members read and write the owner's node on every call; element members
 * return fresh wrappers around the child nodes TypeBase finds and offer an iterator that walks
 * siblings.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

@SuppressWarnings("unused")
public class TreeType extends TypeBase {

    /**
     * Returns a new ComplexType descriptor on each call, taken from the binder's type table entry
     * at index 3.
     */
    public static ComplexType getStaticInfo() {
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[3]);
    }

    public TreeType(Node init) {
        super(init);
        instantiateMembers();
    }

    /**
     * Called once from the constructor after super(init); member indices 19 through 26 map
     * one-to-one onto the eight fields in the order they are assigned here.
     */
    private void instantiateMembers() {

        refEnable = new MemberAttribute_refEnable(this, MCU_Clock_TypeInfo.binder.getMembers()[19]);
        width = new MemberAttribute_width(this, MCU_Clock_TypeInfo.binder.getMembers()[20]);
        height = new MemberAttribute_height(this, MCU_Clock_TypeInfo.binder.getMembers()[21]);
        y = new MemberAttribute_y(this, MCU_Clock_TypeInfo.binder.getMembers()[22]);
        x = new MemberAttribute_x(this, MCU_Clock_TypeInfo.binder.getMembers()[23]);
        id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[24]);
        Element = new MemberElement_Element(this, MCU_Clock_TypeInfo.binder.getMembers()[25]);
        Tree = new MemberElement_Tree(this, MCU_Clock_TypeInfo.binder.getMembers()[26]);
    }

    /**
     * Each attribute member class holds only the owning wrapper and the attribute's MemberInfo and
     * keeps no value of its own, so every call goes back to the node.
     */
    public static class MemberAttribute_refEnable {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_refEnable(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        /**
         * The value comes back as a String for every attribute of this type, width and height
         * included, so any numeric use needs parsing by the caller.
         */
        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        /**
         * Uses the same node and MemberInfo as getValue, so both address one attribute.
         */
        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        /**
         * Presence is judged by TypeBase.getAttribute returning non-null, a different lookup from
         * the findAttribute call in getValue.
         */
        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        /**
         * Delegates to TypeBase.removeAttribute with this member's MemberInfo.
         */
        public void remove() {
            owner.removeAttribute(info);
        }

        /**
         * Wraps the MemberInfo in a new Attribute metadata object on each call; it describes the
         * member, not its current value.
         */
        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_refEnable refEnable;

    /**
     * Same pattern as MemberAttribute_refEnable, bound to the width attribute.
     */
    public static class MemberAttribute_width {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_width(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        public void remove() {
            owner.removeAttribute(info);
        }

        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_width width;

    /**
     * Same pattern as MemberAttribute_refEnable, bound to the height attribute.
     */
    public static class MemberAttribute_height {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_height(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        public void remove() {
            owner.removeAttribute(info);
        }

        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_height height;

    /**
     * Same pattern as MemberAttribute_refEnable, bound to the y attribute.
     */
    public static class MemberAttribute_y {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_y(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        public void remove() {
            owner.removeAttribute(info);
        }

        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_y y;

    /**
     * Same pattern as MemberAttribute_refEnable, bound to the x attribute.
     */
    public static class MemberAttribute_x {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_x(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        public void remove() {
            owner.removeAttribute(info);
        }

        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_x x;

    /**
     * Same pattern as MemberAttribute_refEnable, bound to the id attribute; a separate nested
     * class from SignalType.MemberAttribute_id.
     */
    public static class MemberAttribute_id {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_id(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        public boolean exists() {
            return owner.getAttribute(info) != null;
        }

        public void remove() {
            owner.removeAttribute(info);
        }

        public Attribute getInfo() {
            return new Attribute(info);
        }
    }

    public MemberAttribute_id id;

    /**
     * Element member for the repeated child wrapped as ElementType; it owns no nodes, only the
     * parent wrapper and the child's MemberInfo, which the nested iterator reads directly.
     */
    public static class MemberElement_Element {
        protected TypeBase owner;
        protected MemberInfo info;

        public MemberElement_Element(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        /**
         * at, first and last each build a new ElementType around the node TypeBase finds, so
         * repeated calls yield distinct wrappers over the same child.
         */
        public ElementType at(int index) {
            return new ElementType(owner.getElementAt(info, index));
        }

        public ElementType first() {
            return new ElementType(owner.getElementFirst(info));
        }

        public ElementType last() {
            return new ElementType(owner.getElementLast(info));
        }

        /**
         * Creates the child via TypeBase.createElement and returns it wrapped, so its content can
         * be filled at once.
         */
        public ElementType append() {
            return new ElementType(owner.createElement(info));
        }

        /**
         * True when count() reports at least one child.
         */
        public boolean exists() {
            return count() > 0;
        }

        public int count() {
            return owner.countElement(info);
        }

        /**
         * remove works on the children matching this MemberInfo through TypeBase.removeElement,
         * while removeAt targets one child by the same index scheme that at() uses.
         */
        public void remove() {
            owner.removeElement(info);
        }

        public void removeAt(int index) {
            owner.removeElementAt(info, index);
        }

        /**
         * Starts at the first matching child and walks DOM siblings, skipping any sibling for
         * which memberEqualsNode is false.
         */
        static public class MemberElement_Element_Iterator implements Iterator {
            private Node nextNode;
            private MemberElement_Element member;

            public MemberElement_Element_Iterator(MemberElement_Element member) {
                this.member = member;
                this.nextNode = member.owner.getElementFirst(member.info);
            }

            /**
             * Example with siblings Element, Tree, Element: hasNext stays on the first Element;
             * after next moves to Tree, hasNext skips it to the second Element; once past the last
             * sibling it returns false with nextNode null.
             */
            public boolean hasNext() {
                while (nextNode != null) {
                    if (TypeBase.memberEqualsNode(member.info, nextNode))
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }

            /**
             * Wraps nextNode without checking it, so hasNext must be called before each next;
             * after hasNext returns false, nextNode is null.
             */
            public Object next() {
                ElementType nx = new ElementType(nextNode);
                nextNode = nextNode.getNextSibling();
                return nx;
            }

            public void remove() {
            }

        }

        /**
         * Returns a new iterator on each call, positioned at the first matching child found when
         * it is created.
         */
        public Iterator iterator() {
            return new MemberElement_Element_Iterator(this);
        }

        public Element getInfo() {
            return new Element(info);
        }
    }

    public MemberElement_Element Element;

    /**
     * Recursive member: each child here is wrapped as another TreeType, whose own Tree member
     * reaches the next level down, so walking a tree nests iterator() or at() calls level by
     * level.
     */
    public static class MemberElement_Tree {
        protected TypeBase owner;
        protected MemberInfo info;

        public MemberElement_Tree(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Each call wraps the found node in a new TreeType, which builds its own eight members on
         * construction.
         */
        public TreeType at(int index) {
            return new TreeType(owner.getElementAt(info, index));
        }

        public TreeType first() {
            return new TreeType(owner.getElementFirst(info));
        }

        public TreeType last() {
            return new TreeType(owner.getElementLast(info));
        }

        /**
         * Creates a nested tree child through TypeBase.createElement and returns it wrapped, ready
         * for its attributes and children.
         */
        public TreeType append() {
            return new TreeType(owner.createElement(info));
        }

        public boolean exists() {
            return count() > 0;
        }

        public int count() {
            return owner.countElement(info);
        }

        public void remove() {
            owner.removeElement(info);
        }

        public void removeAt(int index) {
            owner.removeElementAt(info, index);
        }

        /**
         * Same sibling walk as MemberElement_Element_Iterator, but yields TreeType objects.
         */
        static public class MemberElement_Tree_Iterator implements Iterator {
            private Node nextNode;
            private MemberElement_Tree member;

            public MemberElement_Tree_Iterator(MemberElement_Tree member) {
                this.member = member;
                this.nextNode = member.owner.getElementFirst(member.info);
            }

            public boolean hasNext() {
                while (nextNode != null) {
                    if (TypeBase.memberEqualsNode(member.info, nextNode))
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }

            /**
             * As with the other iterators, hasNext must run first; here the wrapper built is a
             * full TreeType with all its members.
             */
            public Object next() {
                TreeType nx = new TreeType(nextNode);
                nextNode = nextNode.getNextSibling();
                return nx;
            }

            public void remove() {
            }

        }

        /**
         * Raw Iterator: callers cast each returned Object to TreeType.
         */
        public Iterator iterator() {
            return new MemberElement_Tree_Iterator(this);
        }

        public Element getInfo() {
            return new Element(info);
        }
    }

    public MemberElement_Tree Tree;
}
