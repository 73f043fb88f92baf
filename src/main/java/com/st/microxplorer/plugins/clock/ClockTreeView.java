package com.st.microxplorer.plugins.clock;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugins.clock.clockTree.ClockTree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;

/**
 * Swing component showing the clock tree of the current MCU, drawn with JavaFX. The tree is built
 * again on the JavaFX thread each time a configuration is created, loaded or closed.
 */
public class ClockTreeView extends JFXPanel implements PropertyChangeListener, McuChangeEvents {

    private static final double ZOOM_STEP = 0.1;
    private static final double MIN_ZOOM = 0.5;

    // The tree shown; null while no MCU with a clock tree is loaded
    ClockTree clockTree;

    private final ClockConfigurationView owner;

    // background, elements, labels and buttons of the tree
    private final Group content = new Group();
    private double zoom = 1.0;

    public ClockTreeView(ClockConfigurationView owner) {
        // The JFXPanel constructor has started the JavaFX runtime. It must go on running while the
        // main panel removes the tab and adds it again.
        Platform.setImplicitExit(false);
        this.owner = owner;
        Mcu.getMcu().addPropertyChangeListener(this);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                ScrollPane scrollPane = new ScrollPane(new Group(content));
                Scene scene = new Scene(scrollPane);
                scene.getStylesheets().add(ClockTreeView.class.getResource("clockTree.css").toExternalForm());
                setScene(scene);
                buildTree();
            }
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String event = evt.getPropertyName();
        if (CHANGE_CONFIG.equals(event) || END_LOADCONFIG.equals(event) || CLOSE_CONFIG.equals(event)) {
            final CountDownLatch built = new CountDownLatch(1);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        buildTree();
                    } finally {
                        built.countDown();
                    }
                }
            });
            // A console command's rebuild ends before the next command runs and reads the project
            if (!SwingUtilities.isEventDispatchThread() && !Platform.isFxApplicationThread()) {
                try {
                    built.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Builds the tree of the current MCU and puts its nodes in the scene. The tree holds its
     * elements without adding them to its own children, so each one is added here.
     */
    private void buildTree() {
        // The tree writes the RCC parameters it reads from the project: no change of it
        IPluginMainPanel host = owner == null ? null : owner.parentPanel;
        boolean modified = host != null && host.isModified();
        try {
            build();
        } finally {
            if (host != null && !modified)
                host.resetModified();
        }
    }

    private void build() {
        clockTree = null;
        content.getChildren().clear();
        Mcu mcu = Mcu.getMcu();
        if (mcu.getRCCService() == null || mcu.getclockTreeName().isEmpty()) {
            return;
        }
        ClockTree tree = new ClockTree();
        content.getChildren().add(tree.getBCGImage());
        for (Object element : tree.getElements()) {
            content.getChildren().add((Node) element);
        }
        content.getChildren().addAll(tree.getLabels());
        content.getChildren().addAll(tree.getTButtons());
        tree.updateTButtonsState();
        clockTree = tree;
    }

    public void zoomIn() {
        setZoom(zoom + ZOOM_STEP);
    }

    public void zoomOut() {
        if (zoom - ZOOM_STEP >= MIN_ZOOM) {
            setZoom(zoom - ZOOM_STEP);
        }
    }

    public void noZoom() {
        setZoom(1.0);
    }

    private void setZoom(final double newZoom) {
        zoom = Math.round(newZoom * 10) / 10.0;
        final double scale = zoom;
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                content.setScaleX(scale);
                content.setScaleY(scale);
            }
        });
    }
}
