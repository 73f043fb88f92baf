/*
 * Lays out the application's tool bars left to right with no gaps in one panel. It builds a file
 * bar and a help bar from the main frame's shared action list and lets plugins append or insert
 * their own bars. The standard bars are rebuilt on construction and on reset. Reset first clears
 * every child, so custom bars added earlier are dropped and must be added again afterwards.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.IPluginToolBar;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/* Class which manage the tool bars of the application */
public class ToolBars extends JPanel implements IPluginToolBar {

        /**
         * Supplies the action list and the window repack; it must be set before createStandardTB
         * runs, as the constructor does.
         */
        IMainframe mFrame;

        private JToolBar fileToolBar;
        private JToolBar helpToolBar;

        ToolBars(IMainframe mainFrame)
        {
                mFrame = mainFrame;

                setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
                createStandardTB();
        }

        @Override
        public void reset()
        {
                removeAll();
                createStandardTB();
                revalidate();
        }

        @Override
        public void addCustomToolBar(JToolBar tb)
        {
                add(tb);
        }

        @Override
        public void addCustomToolBar(JToolBar tb, int pos)
        {
                // A position at or past the current child count falls back to appending. For
                // example, pos 5 with two children puts the bar at the end rather than passing an
                // out-of-range index to add.
                if (pos<getComponentCount())
                        add(tb,pos);
                else
                        add(tb);
        }


        @Override
        public JToolBar getStandardToolBar(standardTB destTB)
        {
                switch(destTB) {
                case FILE_TB :
                        return fileToolBar;
                case HELP_TB :
                        return helpToolBar;
                default:
                        return null;
                }
        }

        private void createStandardTB()
        {
                // Actions are picked by index from the shared list, and the order of the add calls
                // below fixes the button order on each bar.
                CommonActions actionLists = mFrame.getActionList();
                /* File tool bar */

                fileToolBar = new JToolBar("File");
                fileToolBar.add(actionLists.getAction(1));
                fileToolBar.add(actionLists.getAction(3));
                fileToolBar.add(actionLists.getAction(2));
                fileToolBar.add(actionLists.getAction(0));
                add(fileToolBar);

                /* Help Toolbar */
                helpToolBar = new JToolBar("Help");
                helpToolBar.add(actionLists.getAction(8));
                helpToolBar.add(actionLists.getAction(7));
                add(helpToolBar);
                // Repacks the frame so the window fits the newly built bars.
                mFrame.callpack();


        }


}
