package com.st.microxplorer.mcu;

import com.st.microxplorer.util.ConstraintSolver;

import java.util.List;

/**
 *DMAFlowAllocation class: to solve the problem with uniquely dma flow number
 *allocation algorithm 
 */
public class DMAFlowAllocation {

    ConstraintSolver solver;

    
    // controller is the DMA controller on which the updates take place 
	DMAFlowAllocation(String requestName, DMAController controller) {
		List<UserDMARequest> requests = controller.getUserRequests();
	    int mappedRequestNumber = requests.size();
	    
	    // There is one row per mapped user request, in the controller's order. An extra last row
	    // holds the flows the new request could use, so the solver places all requests together.
	    int[][] requestFlowsList = new int[mappedRequestNumber + 1][];
	    
	    for (int i = 0; i < requests.size(); i++){
	    	UserDMARequest request = requests.get(i);
	    	int[] flowNumberArray = request.getFlowNumbers();
	    	requestFlowsList[i] = flowNumberArray;
	    }
	    
	    
	    int[] flowNumberArray = controller.getFlowNumbers(requestName);
	    requestFlowsList[mappedRequestNumber] = flowNumberArray;
	   
	    
	    solver = new ConstraintSolver(requestFlowsList);	    
	}
	
	// controller is the DMA controller on which the updates take place after modifying the mapped requests
	DMAFlowAllocation(DMAController  controller) {
		List<UserDMARequest> requests = controller.getUserRequests();
	    int mappedRequestNumber = requests.size();
	    
	    int[][] requestFlowsList = new int[mappedRequestNumber][];
	    
	    for (int i = 0; i < requests.size(); i++){
	    	UserDMARequest request = requests.get(i);
	    	int[] flowNumberArray = request.getFlowNumbers();
	    	requestFlowsList[i] = flowNumberArray;
	    }
	    solver = new ConstraintSolver(requestFlowsList);	    
	}
	
	/**
	 * Each call asks the solver for its next solution.
	 */
	public  int[] getNextSolution(){
		return solver.findNext();
	}
}
