/*
 * Holds back three-argument property change events while a possibly nested refresh is open, and
 * fires them when the outermost refresh ends. Queued events are keyed by property name and old
 * value, so a later change with the same pair replaces the earlier one. Flushing follows the map's
 * order, not the order of the changes.
 */
package com.st.microxplorer.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MXPropertyChangeSupport extends PropertyChangeSupport {
    private boolean refreshing=false;
    private final Map<String,PropertyChangeEvent> delayed;
    private Object source;
    public MXPropertyChangeSupport(Object sourceBean) {
        super(sourceBean);
        source=sourceBean;
        delayed=Collections.synchronizedMap(new HashMap<String,PropertyChangeEvent>());
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if( refreshing ) {
            PropertyChangeEvent evt=new PropertyChangeEvent(source,propertyName,oldValue,newValue);
            synchronized(delayed) {
                delayed.put(propertyName+":"+oldValue, evt);
            }
        } else {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    private int counter=0;
    /**
     * Nested true/false calls are counted, and extra false calls leave the count at 0.
     */
    public void refreshing(boolean b) {
        if( b ) {
            counter++;
            refreshing=true;
        } else {
            if (counter == 1) {
                while(!delayed.isEmpty()) {
                    synchronized(delayed) {
                        Map.Entry<String,PropertyChangeEvent> e=delayed.entrySet().iterator().next();
                        PropertyChangeEvent evt=e.getValue();
                        // The event overload is not intercepted, so queued events go out even
                        // though refreshing is still true.
                        firePropertyChange(evt);
                        delayed.remove(e.getKey());
                    }
                }
            }
            counter--;
            if ( counter <= 0 ) {
                counter=0;
                refreshing=false;
            }
        }
    }
}
