/*
 * JavaFX Group that holds clock elements directly and in child trees. getAllElements merges the
 * own list with each child tree's own list and removes duplicates through a HashSet, so the order
 * returned does not follow insertion. Adding a child tree, or building with one, folds all
 * elements back into the own list. initOutPutFrequencies and isValidDataElements work on the own
 * list only.
 */
package com.st.microxplorer.plugins.clock.clockTree;

import com.st.microxplorer.plugins.clock.clockTree.element.Element;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javafx.scene.Group;

public class Tree extends Group {
    private List<Element> listOfElements= null ;
    private List<Tree> listOfTree = null;

    public Tree() {
        this.listOfElements=new ArrayList<>();
        this.listOfTree = new ArrayList<>();
    }

    /**
     * Builds an empty tree like the no-argument constructor; the position, size and enable
     * arguments are not stored.
     */
    public Tree(int x, int y, int width, int hight, String refEnable)
    {
        this();
    }

    public Tree(List<Element> treeElements){
        this.listOfElements= new ArrayList<>(treeElements);
        this.listOfTree = new ArrayList<>();
    }

    public Tree(List<Element> treeElements, List<Tree> treeList)
    {
        this(treeElements);

        this.listOfTree = new ArrayList<>(treeList);
        this.listOfElements = this.getAllElements();
    }

     public void addElement(Element element)  {
         
         if(listOfElements==null){
           this.listOfElements = new ArrayList<>();
         }
         this.listOfElements.add(element);
     }

     public void addElements(List<Element> elements)  {
         
         if(listOfElements==null){
           this.listOfElements = new ArrayList<>();
         }
         this.listOfElements.addAll(elements);
     }

     public void addTree(Tree tree)
     {
         if(listOfTree==null){
           this.listOfTree = new ArrayList<>();
         }
         this.listOfTree.add(tree);

         // Folds the new child's elements into the own list, so methods reading only
         // listOfElements see them too.
         this.listOfElements = this.getAllElements();
     }

     public List<Element> getAllElements() {
         
         List<Element> allElements = new ArrayList<>(listOfElements) ;

         // Goes one level deep; a child that gained children through addTree or the two-list
         // constructor already holds their elements in its own list.
         for(Tree tree : listOfTree){
             allElements.addAll(tree.listOfElements);
         }
         // Duplicates are decided by Element's equals and hashCode, and repeats within the own
         // list are removed as well.
         HashSet distinctElms = new HashSet<Element>();
         distinctElms.addAll(allElements);
         allElements.clear();
         allElements.addAll(distinctElms);
         
         return allElements;
     }

    public void initOutPutFrequencies(){

        for(Element element : this.listOfElements){
            element.initOutPutFrequency();
        }

    }

    /**
     * Stops at the first element whose data is invalid; an empty tree gives true.
     */
    public boolean isValidDataElements() {

        boolean result=true;

        for(Element element: this.listOfElements){
            if(!element.isValidData(this)){
                result=false;
                break;
            }
        }
        return result;
    }

    /**
     * Matches by element name against a newly merged list, returning the first hit in HashSet
     * order, or null when no element has that name.
     */
    public Element getElement(String elemId){

        Element result=null;
        List<Element> allElements = this.getAllElements();

        for(Iterator elementIt = allElements.iterator() ; elementIt.hasNext();){

            Element tmp = (Element)elementIt.next();
            if(tmp.getElementName().equals(elemId)){
                result=tmp;
                break;
            }
        }
        return result;
    }

}
