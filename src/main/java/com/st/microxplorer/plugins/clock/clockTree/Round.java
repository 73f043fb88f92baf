/*
 * Searches for divider and multiplier values that make a launching element reach a target
 * frequency. launchRound first walks backwards through previous elements, collecting every route
 * that reaches a key element, then for each route starts from the key's output frequency and tries
 * every value of each numeric element in route order, dividing or multiplying, dropping values
 * that break the element's constraints. A Solution is recorded when the final result equals the
 * target exactly, and among the matches one whose key lies on the currently selected back path is
 * preferred. The recursion tries every combination, so the work grows with the product of the
 * value-list sizes along a route.
 */
package com.st.microxplorer.plugins.clock.clockTree;

import com.st.microxplorer.plugins.clock.clockTree.element.Divisor;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplicator;
import com.st.microxplorer.plugins.clock.clockTree.element.NumericElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Round {

    private Element launchingElement;
    /**
     * Follows each element's previously selected element back from the launching element; when a
     * key is reached it is the last element added, which is what getBestSolution looks for.
     */
    private Path currentBPathToKey;
    private List possiblekPaths=null;
    private List<Solution> listOfPossiblSolutions=null;
    /**
     * Compared with computed frequencies by exact double equality.
     */
    private double targetFrequency;

    //Constructor
    public Round(Element launchingElem ,double targetFrequency) {

        this.launchingElement=launchingElem;
        // Needs launchingElement, which is assigned on the line above.
        this.currentBPathToKey=this.getSelectedBPathToFirstKeyElement();

        this.possiblekPaths = new ArrayList();

        this.listOfPossiblSolutions=new ArrayList<>();
        this.targetFrequency=targetFrequency;
    }

    /**
     * Each call appends to the path and solution lists filled by earlier calls.
     */
    public Solution launchRound(){

        this.collectPathsToFirstKeys(launchingElement,new Path());
        this.collectSolutionsForAllPaths();

        return this.getBestSolution();
    }

    private Path getSelectedBPathToFirstKeyElement(){

        Element currentElement=this.launchingElement;
        Element previousSelectedElem=null;
        Path backPath=new Path();

        // Stops when a key is reached or when an element has no previously selected element, in
        // which case the path built so far is returned.
        while(!currentElement.isKey() && currentElement!=null){

            previousSelectedElem=currentElement.getPreviousSelectedElement();

            if(previousSelectedElem == null){
                return backPath;
            }
            else{
                backPath.addToPath(previousSelectedElem);
                currentElement=previousSelectedElem;
            }
        }
        return backPath;
    }

    // Recursively collects every backward path leading to a key element
    private void collectPathsToFirstKeys(Element currentElement,Path backPath){
        
        System.out.println("currentElement: "+currentElement.getElementName());
        
        // Each level puts the current element in front of the path so far, so for launcher L fed
        // by P fed by key K the path stored is [P,L] with K as key element: signal order, key
        // excluded from the list.
        if(!currentElement.isKey()){
            List<Element> prevElements=currentElement.getPreviousElements();
            if(prevElements!=null){

                for(Element element: prevElements){

                    // Every branch gets its own Path, so sibling routes never share a list.
                    Path deeperPath=new Path();

                    deeperPath.addToPath(currentElement);
                    deeperPath.addToPath(backPath);

                    this.collectPathsToFirstKeys(element,deeperPath);
                }
            }

        }else {
            // The key is kept apart from the element list, which holds only the elements after it.
            Path fullPath=new Path();
            fullPath.addToPath(backPath);
            fullPath.setKeyElement(currentElement);

            this.possiblekPaths.add(fullPath);
        }
    }

    /**
     * The first match fed by the source selected now, else the first match in discovery order, or
     * null when no combination hit the target.
     */
    private Solution getBestSolution(){
        
        if(!listOfPossiblSolutions.isEmpty()){
            for (Solution solution : listOfPossiblSolutions) {
                if (currentBPathToKey.getElementsPathList().contains(solution.getKeyElement())) {
                    return solution;
                }
            }
            return listOfPossiblSolutions.get(0);
        }
        
        return null;
    }

    private void collectSolutionsForAllPaths(){
         
        if(!this.possiblekPaths.isEmpty()){
            Iterator it= possiblekPaths.iterator();
            
            while(it.hasNext()){
                Path currentPath=(Path) it.next();
                if(currentPath.getKeyElement()!=null){
                    collectSolutionsForPath(currentPath);
                }
            }
         }
    }

     /**
      * Starts from the key's output frequency; if the path holds no numeric element the walk ends
      * at null and calcValuesForPath goes straight to comparing that frequency with the target,
      * while an empty path records nothing.
      */
     private void collectSolutionsForPath(Path path){

        double currentFreq=path.getKeyElement().getOutputFrequency();             
        if(path.getElementsPathList().size()>0){
            Element firstNumElement=path.getElementsPathList().get(0);
            //get first num Elem; a path without one ends with null
            while(firstNumElement != null && !(firstNumElement instanceof NumericElement)){
                firstNumElement=path.getNextElementInPath(firstNumElement);
            }
            calcValuesForPath(currentFreq,firstNumElement,null,path);
        }
    }

    /**
     * Example: key at 8 MHz, path [divider with values 1 and 2, multiplier with values 4 and 8],
     * target 16 MHz: only 8/2 = 4 then 4*4 = 16 matches, giving stored values [2.0, 4.0, 16.0];
     * the other three combinations give 32, 64 and 32.
     */
    private void calcValuesForPath(double currentResult,Element currentElem , List<Double> listOfVals , Path path){
        if(currentElem!=null){
             NumericElement currentNumElement = (NumericElement) currentElem ; 
             
             List elementNumValues=currentNumElement.getValues();   
             Element nextElem=path.getNextNumericElementInPath(currentElem);

             for (Iterator value = elementNumValues.iterator(); value.hasNext();) {
                            
                 Double currentValue;
                 // A numeric element that is neither Divisor nor Multiplicator leaves -1, which is
                 // then what checkConstraints sees.
                 double calcResult = -1;
                                                
                 // Integer-typed value lists are widened to double so all arithmetic is in double.
                 if( currentNumElement.getValuesType().equals(Integer.class)){
                     Integer currentIntgerVal=(Integer)value.next();
                     currentValue=currentIntgerVal.doubleValue();
                 }
                 else {
                     currentValue=(Double)value.next();
                 }
                 // A fresh copy per value keeps the choices of one branch out of its siblings.
                 ArrayList<Double> listOfSelectedVal= new ArrayList<>();

                 if(listOfVals!=null){
                     listOfSelectedVal.addAll(listOfVals);
                 }
                 listOfSelectedVal.add(currentValue);
                 
                 if(currentNumElement instanceof Divisor){ //respecter l'ordre car c'est pas symétrique
                     calcResult = currentResult/currentValue;
                 }
                 else if(currentNumElement instanceof Multiplicator){ 
                     calcResult = currentResult*currentValue;
                 }
                 else{
                 }
                 // a value putting the element's output signals out of their limits is no solution
                 if(!currentElem.checkConstraints(calcResult)){
                     continue;
                 }
                 calcValuesForPath(calcResult,nextElem,listOfSelectedVal,path);
            }
            
        }
        
        //Terminal case
        else{
            // The final frequency is appended after the chosen values, so a stored list holds one
            // value per numeric element followed by the result.
            if (listOfVals!=null){
                listOfVals.add(currentResult);
            }
            else{
                listOfVals= new ArrayList<>();
                listOfVals.add(currentResult);
            }
            
            //creation of the solution
            if(currentResult == targetFrequency){
                Solution solution = new Solution(path, listOfVals,currentResult);
                listOfPossiblSolutions.add(solution);
                return;
            }
           
        }     
    }
}
