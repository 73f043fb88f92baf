/*
 * Ordered list of clock elements forming a route through the tree, with an optional key element
 * and flags for backward flow and PLL inclusion. Round builds paths backwards from a launching
 * element toward a key element, and Solution walks them to reapply values and multiplexer choices.
 * Position lookups use indexOf, so they find the first occurrence of an element as defined by
 * Element's equality.
 */
package com.st.microxplorer.plugins.clock.clockTree;

import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.NumericElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Path {
    
    /**
     * Defaults to true; only the two-argument list constructor sets it at construction time.
     */
    private boolean isBackFlow=true ;
    private List<Element> elementsPathList;
    private boolean isPllIncluded=false;
    /**
     * Null unless set by the setter or the list-and-key constructor.
     */
    private Element keyElement=null;
    
    
    public boolean isIsPllIncluded() {
        return isPllIncluded;
    }

    public Element getKeyElement() {
        return keyElement;
    }

    public void setKeyElement(Element keyElement) {
        this.keyElement = keyElement;
    }
    

    public void setIsPllIncluded(boolean isPllIncluded) {
        this.isPllIncluded = isPllIncluded;
    }

    public List<Element> getElementsPathList() {
        return elementsPathList;
    }

    public void setElementsPathList(List<Element> elementsPathList) {
        this.elementsPathList = elementsPathList;
    }

    public boolean isIsBackFlow() {
        return isBackFlow;
    }

    public void setIsBackFlow(boolean isBackFlow) {
        this.isBackFlow = isBackFlow;
    }

    /**
     * Keeps the caller's list itself, so later changes made through either reference are shared.
     */
    public Path(List<Element> pathElemList)   {
        elementsPathList=pathElemList;
    }

    public Path(List<Element> pathElemList,boolean isBackFlow ){
        elementsPathList=pathElemList;
        this.isBackFlow=isBackFlow;

    }

    public Path( Element element){
        elementsPathList= new ArrayList<>();
        elementsPathList.add(element);
    }

    public Path(List<Element> pathElemList, Element keyElement){

        elementsPathList=pathElemList;
        this.keyElement=keyElement;
    }

    public Path(){

        elementsPathList = new ArrayList<Element>();
    }

    public void addToPath (Element element){
        elementsPathList.add(element);
    }

    /**
     * Appends the other path's elements in their order; returns false when the other path is
     * empty.
     */
    public boolean addToPath (Path path){
        return elementsPathList.addAll(path.elementsPathList);
    }

    /**
     * Only the elements are reversed, for example [A,B,C] gives [C,B,A]; the key element and flags
     * are not carried over, so the new path has a null key and isBackFlow true.
     */
    public Path getReversePath(){
        
        List<Element> result= new ArrayList<>();
        for (int i=elementsPathList.size()-1;i>=0;i--){
            result.add(elementsPathList.get(i));
        }
        return (new Path(result));
    }

    /**
     * For the path [A,B,C], B gives C and C, the last element, gives null.
     */
    public Element getNextElementInPath(Element currentElement){
        
        int listSize=elementsPathList.size();
        if(listSize!=0){
            if(elementsPathList.indexOf(currentElement) < listSize-1){
                return  elementsPathList.get(elementsPathList.indexOf(currentElement)+1);
            }
        }
        return null;
    }

    /**
     * For the path [A,B,C], B gives A and A, the first element, gives null.
     */
    public Element getPrevElementInPath(Element currentElement){
        int listSize=elementsPathList.size();
        if(listSize!=0){
            if(elementsPathList.indexOf(currentElement)>0){
                return  elementsPathList.get(elementsPathList.indexOf(currentElement)-1);
            }
        }
        return null;
    }

    /**
     * Starts after firstElement and skips non-numeric elements; for [D1,M,D2] with D1 and D2
     * numeric, D1 gives D2, and D2 gives null because the walk reaches the end.
     */
    public Element getNextNumericElementInPath(Element firstElement){

        Element nextElement=firstElement;
        Element newNextElement;
        while(nextElement!=null){

            newNextElement=this.getNextElementInPath(nextElement);
            if(newNextElement instanceof NumericElement){
                return newNextElement;
            }
            else{
                nextElement =newNextElement;
            }
        }

        return null;
    }

    /**
     * Prints the key element's name, if any, then every element name followed by "/" on one line.
     */
    public void printPath(){

        List pathElems= this.getElementsPathList() ;
        if(this.keyElement!=null)
            System.out.println("KeyElement "+this.keyElement.getElementName());
        if(pathElems!=null){
            if(pathElems.size() >0 ){
                Iterator<Element> it = pathElems.iterator();
                while(it.hasNext()){
                    System.out.print(it.next().getElementName()+"/");
                }
                System.out.println();
            }
            
        }
        
    }

    
}
