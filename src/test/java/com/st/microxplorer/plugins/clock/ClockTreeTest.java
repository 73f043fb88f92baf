/*
 * Drives the JavaFX clock tree of a new configuration as a user would. Helpers pick multiplexer
 * inputs, choose divider items and type or enter frequencies, then read element frequencies in MHz
 * and the RCC parameters the tree writes. Every interaction goes through onFx, which runs the step
 * on the JavaFX thread, waits up to 20 seconds for it and then flushes work the controls queued,
 * so assertions see settled values. newProject must run before any helper, because it sets the
 * tree and rcc fields they read. The class is skipped without a display.
 */
package com.st.microxplorer.plugins.clock;

import static com.st.microxplorer.TestSupport.DB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.plugins.clock.clockTree.ClockTree;
import com.st.microxplorer.plugins.clock.clockTree.Round;
import com.st.microxplorer.plugins.clock.clockTree.Solution;
import com.st.microxplorer.plugins.clock.clockTree.element.ArithmeticOperator;
import com.st.microxplorer.plugins.clock.clockTree.element.Element;
import com.st.microxplorer.plugins.clock.clockTree.element.Multiplexer;
import com.st.microxplorer.plugins.clock.clockTree.utils.NumericTextField;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The clock configuration jobs on the database trees, driven as the user drives the controls.
 */
class ClockTreeTest {

    /**
     * Replaced by newProject and, in the reload test, rebuilt after the load. Every helper reads
     * these two fields.
     */
    private ClockTree tree;
    private RCCService rcc;

    @BeforeAll
    static void javaFx() {
        // assumeFalse skips the class on a headless machine instead of failing it.
        assumeFalse(GraphicsEnvironment.isHeadless(), "JavaFX needs a display (xvfb-run)");
        // Creating a JFXPanel starts the JavaFX runtime. setImplicitExit(false) keeps the runtime
        // alive with no window open, so later runLater calls still run.
        new JFXPanel();
        // The database path is set for both the Mcu and the configurator, since the tree and code
        // generation read through both.
        Platform.setImplicitExit(false);
        Mcu.setApplicationPath(DB, true);
        IOConfigurator.setDataBaseInstallationPath(DB);
    }

    @Test
    void sourceMuxesAndDividersSetEveryOutputAndTheRccParameters() throws Exception {
        newProject("STM32F405RGTx", true);
        type("HSEOSC", "25");
        select("PLLSource", "HSEOSC");
        choose("PLLM", "/ 25");
        choose("PLLN", "X 336");
        choose("PLLQ", "/ 7");
        select("SysClkSource", "PLLP");
        choose("APB1Prescaler", "/ 4");
        choose("APB2Prescaler", "/ 2");

        // Traced: 25 MHz HSE / 25 gives 1 MHz, and × 336 gives 336 MHz. PLLP, left at its start
        // value, halves that to 168 MHz for SYSCLK and HCLK. APB1 / 4 gives 42, APB2 / 2 gives 84,
        // and PLLQ / 7 gives 48.
        assertEquals(168, mhz("HCLKOutput"));
        assertEquals(42, mhz("APB1Output"));
        assertEquals(84, mhz("APB2Output"));
        assertEquals(48, mhz("PLL48Output"));
        // The field shows whole MHz as text, while the element holds Hz.
        assertEquals("84", field("APB2Output").getText());
        // HSE_VALUE and HCLKFreq_Value hold Hz, so 25 MHz reads as 25e6.
        assertEquals(25e6, Double.parseDouble(value("HSE_VALUE")));
        assertEquals("RCC_PLLSOURCE_HSE", value("PLLSource"));
        assertEquals("25", value("PLLM"));
        assertEquals("336", value("PLLN"));
        assertEquals("RCC_SYSCLKSOURCE_PLLCLK", value("SYSCLKSource"));
        assertEquals("RCC_HCLK_DIV4", value("APB1CLKDivider"));
        assertEquals(168e6, Double.parseDouble(value("HCLKFreq_Value")));
        assertTrue(rcc.isClockReadyForCodeGeneration());
    }

    @Test
    void outputOutOfRangeIsInErrorWithItsBoundsUntilMendedBack() throws Exception {
        newProject("STM32F405RGTx", false);
        select("SysClkSource", "PLLP");
        // With the prescalers at their start values, SYSCLK from PLLP puts APB1 at 96 MHz, over
        // its 42 MHz bound. The element, the field style and code readiness all report it.
        assertEquals(96, mhz("APB1Output"));
        assertFalse(element("APB1Output").isChekedConstraints());
        assertEquals("\"APB1 peripheral clocks\" frequency must be < 42MHz", element("APB1Output").getConstraintsMessage());
        assertTrue(field("APB1Output").getStyleClass().contains("textError"));
        assertFalse(rcc.isClockReadyForCodeGeneration());

        choose("APB1Prescaler", "/ 4");
        // / 4 brings APB1 to 24 MHz, which clears its error. Code generation still waits until
        // APB2 is divided by 2 as well.
        assertTrue(element("APB1Output").isChekedConstraints());
        assertFalse(field("APB1Output").getStyleClass().contains("textError"));
        assertFalse(rcc.isClockReadyForCodeGeneration());
        choose("APB2Prescaler", "/ 2");
        assertTrue(rcc.isClockReadyForCodeGeneration());
    }

    @Test
    void typedTargetSetsDividersAndMuxesOrIsRefusedKeepingTheOldValues() throws Exception {
        newProject("STM32F405RGTx", true);
        select("PLLSource", "HSEOSC");
        select("SysClkSource", "PLLP");
        assertFalse(field("HCLKOutput").isDisabled());
        // enter types 100 and releases ENTER. The solver picks dividers for a 100 MHz HCLK, keeps
        // the selected sources and writes the result to RCC.
        enter("HCLKOutput", "100");
        assertEquals(100, mhz("HCLKOutput"));
        assertEquals("RCC_SYSCLKSOURCE_PLLCLK", value("SYSCLKSource"));
        // the selected source is kept and the PLL stays within its input and VCO limits
        assertEquals("RCC_PLLSOURCE_HSE", value("PLLSource"));
        assertTrue(element("PLLM").isChekedConstraints() && element("PLLN").isChekedConstraints());
        assertEquals(1e8, Double.parseDouble(value("HCLKFreq_Value")));

        String pllm = value("PLLM");
        // 167.123 MHz is refused. The field goes back to 100 and PLLM keeps the value the solver
        // chose for 100 MHz.
        enter("HCLKOutput", "167.123");
        assertEquals(100, mhz("HCLKOutput"));
        assertEquals("100", field("HCLKOutput").getText());
        assertEquals(pllm, value("PLLM"));

        enter("HCLKOutput", "200");
        // 200 is refused as well, leaving 100 in the field.
        assertEquals("100", field("HCLKOutput").getText());
    }

    @Test
    void settingsAreSavedInTheProjectReloadIntoTheTreeAndReachTheGeneratedCode(@TempDir Path dir) throws Exception {
        newProject("STM32F103Z(F-G)Tx", true);
        select("PLLSource", "HSEPrediv");
        choose("PLLMUL", "X 9");
        select("SysClkSource", "PLLMUL");
        choose("APB1Prescaler", "/ 2");
        // 72 MHz from × 9 means an 8 MHz PLL input. APB1 / 2 then gives the 36 MHz checked after
        // the reload.
        assertEquals(72, mhz("HCLKOutput"));
        String file = dir.resolve("clock.ioc").toString();
        Mcu mcu = Mcu.getMcu();
        assertTrue(mcu.startSaveConfig(file));
        assertTrue(mcu.completeSaveConfig());

        // A new F405 project is made first, so the reload must bring back the F103 and its clock
        // settings.
        newProject("STM32F405RGTx", false);
        assertTrue(mcu.startLoadConfig(file), mcu.getError());
        mcu.completeLoadConfig();
        rcc = mcu.getRCCService();
        // The tree is built after the load, from the loaded RCC parameters, and recomputes every
        // frequency from them.
        tree = onFx(() -> new ClockTree());
        assertEquals(72, mhz("HCLKOutput"));
        assertEquals(36, mhz("APB1Output"));
        assertEquals("RCC_PLL_MUL9", value("PLLMUL"));
        assertEquals("RCC_SYSCLKSOURCE_PLLCLK", value("SYSCLKSource"));
        // frequencies are not saved: the tree computes them again for the code generator
        assertEquals(72e6, Double.parseDouble(value("HCLKFreq_Value")));

        // Code is generated into the temporary folder from the reloaded project, so main.c shows
        // what the saved settings became.
        CodeGenerator.generateCode(dir.resolve("code").toString(), DB);
        String main = Files.readString(dir.resolve("code/Src/main.c"));
        assertTrue(main.contains("RCC_OscInitStruct.PLL.PLLMUL = RCC_PLL_MUL9;"), main);
        assertTrue(main.contains("RCC_ClkInitStruct.SYSCLKSource = RCC_SYSCLKSOURCE_PLLCLK;"), main);
        assertTrue(main.contains("RCC_ClkInitStruct.APB1CLKDivider = RCC_HCLK_DIV2;"), main);
    }

    @Test
    void dividerSetOutsideTheTreeIsShownWhenTheTreeIsUpdated() throws Exception {
        newProject("STM32F405RGTx", false);
        // PLLM is changed on RCC alone, and only updateElements brings the chooser to / 8. A 2 MHz
        // output from / 8 means a 16 MHz input.
        rcc.setParameterValue("PLLM", "8");
        onFx(() -> tree.updateElements());
        assertEquals("/ 8", ((ArithmeticOperator) element("PLLM")).chooser.getValue());
        assertEquals(2, mhz("PLLM"));
    }

    @Test
    void viewShowsTheTreeOfEachNewMcu() throws Exception {
        // A one-element array carries the view out of the Swing-thread lambda.
        ClockTreeView[] view = new ClockTreeView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new ClockTreeView(null));
        try {
            newProject("STM32F103Z(F-G)Tx", false);
            // The view listens to the Mcu and rebuilds its tree for the new configuration. flushFx
            // lets that rebuild finish before the view is read.
            flushFx();
            assertNotNull(view[0].clockTree.getClockTree().getElement("PLLMUL"));
            for (Object element : view[0].clockTree.getElements()) {
                // An element with no scene was built but never added to the view.
                assertNotNull(((Node) element).getScene(), ((Element) element).getElementName() + " is not shown");
            }
            newProject("STM32F405RGTx", false);
            flushFx();
            assertNotNull(view[0].clockTree.getClockTree().getElement("PLLM"));
            assertNull(view[0].clockTree.getClockTree().getElement("PLLMUL"));
        } finally {
            // The view stops listening to the shared Mcu, so new configurations made by later
            // tests do not rebuild it.
            Mcu.getMcu().removePropertyChangeListener(view[0]);
        }
    }

    @Test
    @Timeout(20)
    void solverReachesATargetOverAPathWithoutDivider() throws Exception {
        newProject("STM32F405RGTx", true);
        // Round searches for settings that give 8 MHz at SYSCLK, and restoreSolution applies what
        // it found. Here that is HSE taken straight as SYSCLK, so HCLK is 8 MHz with no divider on
        // the path.
        Solution solution = onFx(() -> new Round(element("SYSCLKOutput"), 8e6).launchRound());
        onFx(() -> solution.restoreSolution());
        assertEquals("RCC_SYSCLKSOURCE_HSE", value("SYSCLKSource"));
        assertEquals(8, mhz("HCLKOutput"));
    }

    @Test
    void multiplexersShowTheirSourceNames() throws Exception {
        newProject("STM32F405RGTx", false);
        String names = onFx(() -> {
            StringBuilder text = new StringBuilder();
            // Each label under the multiplexer is appended with a trailing space, hence the space
            // after PLLCLK in the expected text.
            for (Node label : element("SysClkSource").lookupAll(".label")) {
                text.append(((Label) label).getText()).append(' ');
            }
            return text.toString();
        });
        assertEquals("HSI HSE PLLCLK ", names);
    }

    // ------------------------------------------------------------------------------------------

    /** A new configuration on the database MCU, HSE crystal set in the pinout if asked, its tree built. */
    private void newProject(String name, boolean hseCrystal) throws Exception {
        Mcu mcu = Mcu.getMcu();
        assertTrue(mcu.createV3NewConfig("", name, ""));
        rcc = mcu.getRCCService();
        if (hseCrystal) {
            // Set only when asked, so tests of the default sources start without the HSE crystal
            // mode.
            rcc.getMode("HSE-Crystal").setMode();
        }
        // Built on the JavaFX thread after the RCC mode is set, so the tree is made from the
        // configuration as it now stands.
        tree = onFx(() -> new ClockTree());
    }

    private Element element(String id) {
        return tree.getClockTree().getElement(id);
    }

    private double mhz(String id) {
        // Elements hold Hz. Dividing by 1e6 lets tests compare MHz, so 168e6 reads as 168.
        return element(id).getOutputFrequency() / 1e6;
    }

    private String value(String parameter) {
        return rcc.getParameterValue(rcc.getParameter(parameter));
    }

    /** The frequency field of an element (a source also has a state box). */
    private TextField field(String id) {
        // A source element has a state box and a frequency field, both text fields. The
        // NumericTextField is the frequency one, and the first text field is the fallback for
        // elements that have no NumericTextField.
        for (Node node : element(id).lookupAll(".text-field")) {
            if (node instanceof NumericTextField) {
                return (TextField) node;
            }
        }
        return (TextField) element(id).lookup(".text-field");
    }

    private void choose(String id, String item) throws Exception {
        // Setting the chooser's value fires its listener the same way a user's choice does.
        onFx(() -> ((ArithmeticOperator) element(id)).chooser.setValue(item));
    }

    private void select(String mux, String from) throws Exception {
        onFx(() -> {
            Multiplexer multiplexer = (Multiplexer) element(mux);
            // The input is looked up by the element it comes from, so callers name the source
            // element rather than the input.
            multiplexer.setSelectedInput(multiplexer.getInputConnByFromElem(element(from)));
        });
    }

    /** Types a frequency in a field and commits it. */
    private void type(String id, String text) throws Exception {
        onFx(() -> {
            field(id).setText(text);
            // Firing an ActionEvent on the field commits the typed text to the element.
            field(id).fireEvent(new ActionEvent());
        });
    }

    /** Types a frequency and releases ENTER, as the solver's entry expects. */
    private void enter(String id, String text) throws Exception {
        type(id, text);
        // The KEY_RELEASED event for ENTER follows the commit, in a separate onFx step.
        onFx(() -> field(id).fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false)));
    }

    /** Closes the message the tree showed, and returns its text. */
    interface FxCall<T> {
        /**
         * call may throw, so any failure in a step can be passed back to the test thread.
         */
        T call() throws Exception;
    }

    private static <T> T onFx(FxCall<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // Any Throwable, failed assertions included, completes the future exceptionally.
                // get then rethrows it here inside an ExecutionException, so the failure is not
                // lost on the JavaFX thread.
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Waits at most 20 seconds. A stuck step ends in a TimeoutException instead of hanging the
        // run.
        T value = result.get(20, TimeUnit.SECONDS);
        // Flushing after every call lets listeners queued by the step run before the next
        // assertion.
        flushFx();
        return value;
    }

    /**
     * Void steps such as onFx(() -> tree.updateElements()) resolve to this overload, since a void
     * call cannot complete FxCall.
     */
    private static void onFx(Runnable step) throws Exception {
        onFx(() -> {
            step.run();
            return null;
        });
    }

    /** Lets the work the controls queued on the JavaFX thread run. */
    private static void flushFx() throws Exception {
        // Three empty tasks are queued one after another. Each runs after all work queued before
        // it, so work that queued tasks queue in turn is covered up to two levels deep.
        for (int i = 0; i < 3; i++) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            Platform.runLater(() -> done.complete(null));
            done.get(20, TimeUnit.SECONDS);
        }
    }
}
