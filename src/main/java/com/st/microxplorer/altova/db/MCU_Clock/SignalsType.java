/*
 * Wraps the DOM node of a container type whose only member is a repeated Signal child element,
 * each exposed as a SignalType. The single MemberElement_Signal field holds the owner and the
 * child's MemberInfo and turns TypeBase element operations (by index, first, last, append, count,
 * remove) into SignalType wrappers. Iteration starts at the first matching child and walks its DOM
 * siblings.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

@SuppressWarnings("unused")
public class SignalsType extends TypeBase {

    /**
     * Returns a new ComplexType descriptor on each call, taken from the binder's type table entry
     * at index 4.
     */
    public static ComplexType getStaticInfo() {
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[4]);
    }

    public SignalsType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void instantiateMembers() {

        Signal = new MemberElement_Signal(this, MCU_Clock_TypeInfo.binder.getMembers()[27]);
    }

    public static class MemberElement_Signal {
        protected TypeBase owner;
        protected MemberInfo info;

        public MemberElement_Signal(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Each positional accessor builds a new SignalType around the node TypeBase returns, so
         * two calls for the same child give distinct wrapper objects over one DOM node.
         */
        public SignalType at(int index) {
            return new SignalType(owner.getElementAt(info, index));
        }

        public SignalType first() {
            return new SignalType(owner.getElementFirst(info));
        }

        public SignalType last() {
            return new SignalType(owner.getElementLast(info));
        }

        /**
         * Creates the child through TypeBase.createElement and returns it already wrapped, so its
         * attributes can be set at once.
         */
        public SignalType append() {
            return new SignalType(owner.createElement(info));
        }

        /**
         * True when count() reports at least one matching child.
         */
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
         * Raw Iterator that yields SignalType objects typed as Object, so callers cast. Example
         * over siblings Signal, X, Signal where X does not match: hasNext stops on the first
         * Signal, next returns it and steps to X, hasNext skips X to the second Signal, and after
         * that nextNode becomes null and hasNext returns false.
         */
        static public class MemberElement_Signal_Iterator implements Iterator {
            private Node nextNode;
            private MemberElement_Signal member;

            public MemberElement_Signal_Iterator(MemberElement_Signal member) {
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
             * Does not test nextNode itself; hasNext must run first so nextNode sits on a matching
             * child, since once hasNext returns false nextNode is null.
             */
            public Object next() {
                SignalType nx = new SignalType(nextNode);
                nextNode = nextNode.getNextSibling();
                return nx;
            }

            public void remove() {
            }

        }

        public Iterator iterator() {
            return new MemberElement_Signal_Iterator(this);
        }

        public Element getInfo() {
            return new Element(info);
        }
    }

    public MemberElement_Signal Signal;
}
