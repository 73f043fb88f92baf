/*
 * Combines several sources under one semaphore name into a single 0/1 value, which is 1 when their
 * values sum to more than 0, so sources 0 and 1 give 1. setId forwards an id only to
 * parameter-backed sources.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.RefParameterSemaphore;

import java.util.ArrayList;
import java.util.List;

public class MXSemaphore {

    private String name;
    private List<IMXSemaphore> listOfSemInterface=null;

    public MXSemaphore(String semName, IMXSemaphore isem) {
        name=semName;
        listOfSemInterface=new ArrayList<IMXSemaphore>();
        listOfSemInterface.add(isem);
    }

    public String getName() {return name;}

    public double getValue() {
        double result=0;
        for (IMXSemaphore sem:listOfSemInterface) {
            result+=sem.getValue();
        }
        if (result>0) {
            return 1;
        } else {
            return 0;
        }
    }

    void add(IMXSemaphore isem) {
        listOfSemInterface.add(isem);
    }

    /**
     * Other kinds of source keep their state.
     */
    void setId(String id) {
        for(IMXSemaphore sem:listOfSemInterface) {
            if(sem instanceof RefParameterSemaphore) {
                ((RefParameterSemaphore)sem).setId(id);
            }
        }

    }

}
