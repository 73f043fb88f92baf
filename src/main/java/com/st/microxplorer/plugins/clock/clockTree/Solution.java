/*
 * Holds one match found by Round: the path, the chosen numeric values in path order followed by
 * the resulting frequency, and that frequency. restoreSolution writes the choice back into the
 * tree by walking the path, giving each numeric element the next stored value and switching each
 * multiplexer to the input fed by the element before it, or by the key element when the
 * multiplexer comes first.
 */
package com.st.microxplorer.plugins.clock.clockTree;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplexer;
import com.st.microxplorer.plugins.clock.clockTree.element.NumericElement;

import java.util.Iterator;
import java.util.List;

public class Solution {
    
    private Path selectedPath;
    private List<Double> numValues;
    private double calcResult;

    //Constructor
    public Solution(Path path,List<Double> selectedValues,double result) {

        this.selectedPath=path;
        this.numValues = selectedValues ;
        this.calcResult = result;
    }

    public Element getKeyElement(){
        return selectedPath.getKeyElement();
    }

    /**
     * Prints the values on one line with no trailing newline.
     */
    public void printSolution(){
        
        System.out.println("KeyElement: "+this.selectedPath.getKeyElement().getElementName()+
                " KeyFreq : "+this.selectedPath.getKeyElement().getOutputFrequency());
        
        this.selectedPath.printPath();
          
        System.out.println("Calc Result: "+calcResult);
        Iterator<Double> it=this.numValues.iterator();
        while(it.hasNext()){
            Double val=it.next();
            System.out.print(" "+val.doubleValue());
        }
       
    }

    /**
     * The value index advances only on numeric elements, so the n-th numeric element gets the n-th
     * value and the trailing result entry is not read; Integer-typed elements get the value
     * truncated by intValue, for example 2.0 becomes 2.
     */
    public void restoreSolution(){
        
        int indexOfNumValues=0;
        Iterator <Element> it= selectedPath.getElementsPathList().iterator();
        for(;it.hasNext();){
            Element currentElem=it.next();
            if(currentElem instanceof NumericElement){
                NumericElement currentNumElement = (NumericElement) currentElem;
                Double currentNumValue=numValues.get(indexOfNumValues);
                
                if( currentNumElement.getValuesType().equals(Integer.class)){
                    Integer integerCurrentNumValue =new Integer(currentNumValue.intValue());
                    currentNumElement.setValue(integerCurrentNumValue);
                }
                else{
                    currentNumElement.setValue(currentNumValue);
                }
                indexOfNumValues++;
            
            }
            
            if (currentElem instanceof Multiplexer){
                
                Multiplexer multiplexer = (Multiplexer)currentElem;
                
                
                // The first element in the list has no predecessor in it, so the key element,
                // which feeds it, is used instead.
                Element previousElem = selectedPath.getPrevElementInPath(currentElem);
                if(previousElem==null)previousElem=selectedPath.getKeyElement();
                InputConnection selectedInput= multiplexer.getInputConnByFromElem(previousElem);
                // When the multiplexer has no input from that element its current selection is
                // left unchanged.
                if(selectedInput!=null){
                    multiplexer.setSelectedInput(selectedInput);
                }
                
            }
            
            
        }

    }
}
