/*
 * Runs the updater engine's threads synchronously (`run()` on the test thread) against a local
 * `UpdateServer`, reached through the manual HTTP proxy settings in `updater.ini`. Each test gets
 * a fresh `home`; `setUp` writes there the `package.xml` files for the installed F4 firmware, the
 * user's database copy and the application database, then builds a `Computer` from them. The
 * engine reports only through `PropertyChangeEvent`s, collected in `events`; `checkForUpdates` and
 * `install` clear the list, run the threads, and read the newest event of a given name. The two
 * `MainUpdater` tests go through the calls the project manager uses to check and load firmware.
 */
package com.st.microxplorer.plugins.updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.plugins.updater.engine.CheckServerUpdateThread;
import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.engine.LoadServerFilesThread;
import com.st.microxplorer.plugins.updater.engine.MainUpdater;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Packages;
import com.st.microxplorer.plugins.updater.xml.Software;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import updateserver.UpdateServer;

/**
 * The updater's jobs through its own engine, against the update server stand-in reached through
 * the manual proxy setting. The user's home is a temporary folder holding the program's database
 * copy (DB.1.0.0) and the F4 firmware 1.2.0 in the repository.
 */
class UpdaterEngineTest {

    /** the updater's folders in the user's home */
    private static final String USER_DIR = EngineConstants.UpdaterUserDirCte;
    /**
     * Like `USER_DIR`, it is appended directly to the home path, so it carries its own leading
     * separator.
     */
    private static final String USER_DB = EngineConstants.UpdaterUserDataBaseCte;

    /**
     * A new folder for each test, so downloads and ini changes never carry over.
     */
    @TempDir
    Path home;

    /**
     * `user.home` is JVM-wide, so its old value is kept and restored in `tearDown`.
     */
    private String savedHome;
    private UpdateServer server;
    private ParameterSetting ini;
    private Computer computer;
    private final Packages packages = new Packages();
    /** the events the engine sends to its parent and to the progress window */
    private final List<PropertyChangeEvent> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * One listener serves both as the threads' parent and as the progress listener, so all events
     * land in one list in arrival order.
     */
    private final PropertyChangeListener recorder = events::add;
    /**
     * Progress events are fired with this test as source, then recorded by `recorder`.
     */
    private final PropertyChangeSupport progress = new PropertyChangeSupport(this);

    @BeforeEach
    void setUp() throws Exception {
        savedHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        progress.addPropertyChangeListener(recorder);
        // `start(0)` returns the port the server listens on, which goes into the proxy setting
        // below.
        server = new UpdateServer(new File("stubs/updateserver"), null);
        int port = server.start(0);

        // The installed F4 1.2.0 release, found later by `checkFirmwareVersions` scanning the
        // repository.
        write("repo/fw120/package.xml", packageXml("FW.F4.1.2.0"));
        write(USER_DB + "DB.1.0.0/db/package.xml", packageXml("DB.1.0.0"));
        write("appdb/package.xml", packageXml("DB.1.0.0"));
        ini = new ParameterSetting();
        // Loaded from the path under `home`, so `save` writes there too.
        ini.load(home + USER_DIR + "updater.ini");
        ini.setProperty("Path", "RepositoryPath", home + "/repo");
        ini.setProperty("Path", "UpdaterPath", home + USER_DIR);
        ini.setProperty("TimeDate", "CheckType", "0");
        // Together with the host and port below, this sends the engine's requests to the local
        // server.
        ini.setProperty("Proxy", "Type", "2");
        ini.setProperty("Proxy", "HttpName", "127.0.0.1");
        ini.setProperty("Proxy", "HttpPort", String.valueOf(port));
        ini.save();

        computer = new Computer();
        computer.setSoftware(new Software("MX.1.0.0", ""));
        // Must run after the `package.xml` files above exist, since the `Computer` takes its
        // installed versions from them.
        computer.checkFirmwareVersions(home + "/repo");
        computer.checkDataBaseVersions(home + "/appdb");
    }

    @AfterEach
    void tearDown() {
        // Null when the test has already stopped the server itself.
        if (server != null) {
            server.stop();
        }
        System.setProperty("user.home", savedHome);
    }

    @Test
    void checkForUpdatesListsTheNewerReleasesAndPatches() {
        // Fills `packages` from the server and marks the newer firmware and software releases on
        // the `Computer`.
        assertTrue(checkForUpdates());
        Firmware local = computer.getFirmware(0);
        assertEquals("FW.F4.1.3.0", local.getReleaseUpdate());
        assertEquals("MX.1.1.0", computer.getSoftware().getReleaseUpdate());
        // The release notes of the newer firmware are downloaded into the user's `html` folder.
        assertTrue(new File(home + USER_DIR + "html/fw_f4_130.html").isFile());

        // every F4 release for the MCU, only those the current database takes for the project
        computer.setCurrentDataBaseName("DB.1.0.0");
        assertEquals(Arrays.asList(fwName("FW.F4.1.3.0"), fwName("FW.F4.1.2.0")), packages.getFirmwareNameList("F4", computer, true));
        assertEquals(Arrays.asList(fwName("FW.F4.1.2.0")), packages.getFirmwareNameList("F4", computer, false));

        // 1.3.0 installed without its patch: the patch is offered
        write("repo/fw130/package.xml", packageXml("FW.F4.1.3.0"));
        computer.checkFirmwareVersions(home + "/repo");
        checkForUpdates();
        assertEquals("FW.F4.1.3.1", computer.getFirmware("FW.F4.1.3.0").getPatchUpdate());
    }

    @Test
    void installDownloadsChecksAndUnpacksTheFirmwareAndTheDatabaseItNeeds() {
        assertTrue(checkForUpdates());
        Firmware firmware = packages.getFirmware("FW.F4.1.3.0");
        // This release needs database DB.1.1.0, so the install must also fetch and unpack that
        // database.
        assertEquals("DB.1.1.0", firmware.getDataBaseRelease());
        firmware.setDownloadType(3);

        assertTrue(install(firmware));
        // The installed folder is the release's display name with spaces turned into underscores.
        String folder = fwName("FW.F4.1.3.0").replace(' ', '_');
        assertTrue(new File(home.toFile(), "repo/" + folder + "/Drivers/patch.txt").isFile());
        assertTrue(new File(home + USER_DB + "DB.1.1.0/db/package.xml").isFile());
        computer.checkFirmwareVersions(home + "/repo");
        // Rescanning the repository must now report 1 for the patched release.
        assertEquals(1, computer.checkFirmwareRelease("FW.F4.1.3.1"));
        computer.checkDataBaseVersions(home + "/appdb");
        assertTrue(computer.getDataBase("DB.1.1.0") != null);

        // nothing left to fetch (already present): the job still ends
        firmware.setDownloadType(0);
        assertTrue(install(firmware));
    }

    @Test
    void aWrongMd5IsReportedAndNothingUnpacked() {
        assertTrue(checkForUpdates());
        Firmware firmware = packages.getFirmware("FW.F4.1.2.0");
        firmware.getReleaseFileInformation().setMD5("00000000000000000000000000000000");
        firmware.setDownloadType(1);

        // The install reports failure, and the error event names the file and the MD5 check.
        assertFalse(install(firmware));
        String report = String.valueOf(last("Dialog_SetErrorDialog").getNewValue());
        assertTrue(report.contains(firmware.getReleaseFileName()) && report.contains("MD5"), report);
        // Neither the archive nor an unpacked folder is left in the repository.
        assertFalse(new File(home.toFile(), "repo/" + firmware.getReleaseFileName()).exists());
        assertFalse(new File(home.toFile(), "repo/" + fwName("FW.F4.1.2.0").replace(' ', '_')).exists());
    }

    @Test
    void theConnectionFailsWhenTheServerIsStopped() {
        // With the server stopped the connection fails: the load state is false and an error event
        // is sent.
        server.stop();
        LoadServerFilesThread load = new LoadServerFilesThread(recorder, ini, progress);
        load.run();
        assertEquals(Boolean.FALSE, last("LoadResutState").getNewValue());
        assertTrue(last("Dialog_SetErrorDialog") != null);
        // Cleared so `tearDown` does not stop the server a second time.
        server = null;
    }

    /** The project manager's firmware download, when the firmware is there already, frees the lock. */
    @Test
    void loadingAPresentFirmwareReleasesTheDownloadLock() throws Exception {
        // `MainUpdater` needs a display, so the test is skipped when none exists.
        assumeFalse(GraphicsEnvironment.isHeadless());
        MainUpdater updater = new MainUpdater(null, EngineConstants.Updater_EclipsePluginCte, "MX.1.0.0", home + "/", "src/main/resources/db", null);
        // The constructor starts work of its own; polls at most 100 × 50 ms = 5 s for it to
        // finish.
        for (int i = 0; updater.isWorking() && i < 100; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, updater.checkFirmwareName(fwName("FW.F4.1.2.0")));
        // Called twice: the second call can only succeed if the first freed the download lock.
        assertTrue(updater.loadFirmwareName(fwName("FW.F4.1.2.0")));
        assertTrue(updater.loadFirmwareName(fwName("FW.F4.1.2.0")));
        assertEquals(1, updater.checkFirmwareName(fwName("FW.F4.1.2.0")));
    }

    /** A firmware the server does not list is not reported as loaded, and the lock is freed. */
    @Test
    void loadingAFirmwareTheServerDoesNotListFails() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        MainUpdater updater = new MainUpdater(null, EngineConstants.Updater_EclipsePluginCte, "MX.1.0.0", home + "/", "src/main/resources/db", null);
        for (int i = 0; updater.isWorking() && i < 100; i++) {
            Thread.sleep(50);
        }
        // Fails for a release the server does not list; the call that follows succeeds only if the
        // failure freed the lock.
        assertFalse(updater.loadFirmwareName(fwName("FW.F4.1.9.0")));
        assertTrue(updater.loadFirmwareName(fwName("FW.F4.1.2.0")));
    }

    /**
     * Loads the server files and then checks for updates; passes when the load state is true and
     * both bits of 0x05 are set in the check state, e.g. 0x07 passes while 0x04 or 0x01 fail.
     */
    private boolean checkForUpdates() {
        events.clear();
        new LoadServerFilesThread(recorder, ini, progress).run();
        new CheckServerUpdateThread(recorder, packages, computer, ini.getProperty("Path", "UpdaterPath"), progress).run();
        return Boolean.TRUE.equals(last("LoadResutState").getNewValue())
                && ((Integer) last("CheckResutState").getNewValue() & 0x05) == 0x05;
    }

    /**
     * The download list holds just the given firmware; the result is read from the old value of
     * the last `LoadFilesState` event, as a string.
     */
    private boolean install(Firmware firmware) {
        events.clear();
        new LoadServerFilesThread(recorder, ini, computer, packages, new ArrayList<Object>(List.of(firmware)), progress).run();
        return Boolean.parseBoolean((String) last("LoadFilesState").getOldValue());
    }

    /**
     * Scans from the newest event backward, so a repeated name yields its latest value; returns
     * null when no event of that name was sent.
     */
    private PropertyChangeEvent last(String name) {
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).getPropertyName().equals(name)) {
                    return events.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds the display name the same way the engine does, so tests need not spell out its
     * format.
     */
    private static String fwName(String release) {
        return new Firmware(release, "").getReleaseFwName();
    }

    /**
     * A minimal `package.xml` holding only the release, which is what the version scans read.
     */
    private static String packageXml(String release) {
        return "<Package Version=\"2.0\"><PackDescription Release=\"" + release + "\"/></Package>";
    }

    private void write(String path, String text) {
        try {
            // The leading slash is stripped so `resolve` stays under `home`; a path beginning with
            // '/' would be absolute and replace it.
            Path file = home.resolve(path.replaceFirst("^/", ""));
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (Exception e) {
            // Wrapped in an unchecked exception so callers need no `throws` clause.
            throw new RuntimeException(e);
        }
    }
}
