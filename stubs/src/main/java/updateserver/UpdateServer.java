/*
 * Stand-in for the update server of the updater plug-in (com.st.microxplorer.plugins.updater), which can't be had.
 * A small HTTP server on a loopback port. It answers GET requests, including the absolute-URI
 * requests a client sends to an HTTP proxy, by the last name of the path:
 * - "updaters.zip": the folder's updaters/updaters.xml (each ReleaseMD5/ReleaseSize and
 *   PatchMD5/PatchSize left out there is filled in from the package zip) with its html/ notes;
 * - a package zip, named by the updater's own rules from a Release or Patch of updaters.xml and
 *   made from the folder packages/<that Release or Patch>/: a firmware's files go under its
 *   package folder (a release's after the placeholder library files of the program's firmware
 *   repository stand-in of its family, db/plugins/projectmanager/repository/ of the --db folder
 *   or else of the installed program), a database's under db/ (after the files of the --db
 *   folder, if given), a software's as they are.
 * Start: java -cp target/app/mcu.jar updateserver.UpdateServer [--db dbFolder] [folder] [port]
 * (folder stubs/updateserver, port 0 = a free one), then point the updater's [Proxy] setting at
 * it: Type=2, HttpName=127.0.0.1, HttpPort=<the printed port>.
 */
package updateserver;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugins.updater.xml.DataBase;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.PackDescription;
import com.st.microxplorer.plugins.updater.xml.Package;
import com.st.microxplorer.plugins.updater.xml.Software;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateServer {

    /** Entry time of every zip entry, so a package gives the same bytes (and MD5) each time. */
    private static final long ENTRY_TIME = 1262304000000L;

    private final File root;
    private final File dbBase;
    private HttpServer server;

    public UpdateServer(File root, File dbBase) {
        this.root = root;
        this.dbBase = dbBase;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] data = null;
        int code = 404;
        try {
            if (exchange.getRequestMethod().equals("GET") || exchange.getRequestMethod().equals("HEAD")) {
                data = buildFiles().get(name);
            }
            if (data != null) {
                code = 200;
            }
        } catch (Exception e) {
            code = 500;
            System.err.println("updateserver: " + e);
        }
        System.out.println("updateserver: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        if (code == 200) {
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(200, head ? -1 : data.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            }
        } else {
            exchange.sendResponseHeaders(code, -1);
        }
        exchange.close();
    }

    /** File name to content, read afresh from the folder. */
    Map<String, byte[]> buildFiles() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        File listFolder = new File(root, "updaters");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(listFolder, "updaters.xml"));
        NodeList descriptions = doc.getElementsByTagName("PackDescription");
        for (int i = 0; i < descriptions.getLength(); i++) {
            Element description = (Element) descriptions.item(i);
            String kind = description.getParentNode().getNodeName();
            String release = description.getAttribute("Release");
            String patch = description.getAttribute("Patch");
            addPackage(files, description, kind, release, "", "Release");
            if (!patch.isEmpty()) {
                addPackage(files, description, kind, release, patch, "Patch");
            }
        }
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
        Map<String, Object> entries = new TreeMap<>();
        entries.put("updaters.xml", xml.toByteArray());
        addFolder(entries, new File(listFolder, "html"), "html/");
        files.put("updaters.zip", zip(entries));
        return files;
    }

    private void addPackage(Map<String, byte[]> files, Element description, String kind, String release, String patch,
            String prefix) throws Exception {
        File folder = new File(root, "packages/" + (patch.isEmpty() ? release : patch));
        if (!folder.isDirectory()) {
            return;
        }
        String fileName;
        String top;
        Map<String, Object> entries = new TreeMap<>();
        if (kind.equals("Firmware")) {
            Firmware firmware = new Firmware(release, patch);
            fileName = patch.isEmpty() ? firmware.getReleaseFileName() : firmware.getPatchFileName();
            top = firmware.getReleaseFwName().replace(' ', '_') + "/";
            File library = libraryFolder(firmware.getFamily());
            if (patch.isEmpty() && library != null) {
                addFolder(entries, library, top);
            }
        } else if (kind.equals("DataBase")) {
            fileName = new DataBase(release, "").getReleaseFileName();
            top = "db/";
            if (dbBase != null) {
                addFolder(entries, dbBase, top);
            }
        } else {
            Software software = new Software(release, patch);
            fileName = patch.isEmpty() ? software.getReleaseFileName() : software.getPatchFileName();
            top = "";
        }
        addFolder(entries, folder, top);
        byte[] data = zip(entries);
        files.put(fileName, data);
        if (!description.hasAttribute(prefix + "MD5")) {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                md5.append(String.format("%02x", b & 0xff));
            }
            description.setAttribute(prefix + "MD5", md5.toString());
        }
        if (!description.hasAttribute(prefix + "Size")) {
            description.setAttribute(prefix + "Size", String.format(Locale.ROOT, "%.1fKB", data.length / 1000f));
        }
    }

    /**
     * The folder of the program's firmware repository stand-in whose package is of the family, or null;
     * its package.xml is read as the Updater reads it.
     */
    private File libraryFolder(String family) {
        String db = (dbBase != null) ? dbBase.getPath() : IOConfigurator.getDataBaseInstallationPath();
        File[] folders = new File(db, "plugins/projectmanager/repository").listFiles(File::isDirectory);
        for (File folder : (folders == null) ? new File[0] : folders) {
            PackDescription description = new Package(new File(folder, "package.xml").getPath()).getPackDescription();
            if (description != null && description.getReleaseName().startsWith("FW." + family + ".")) {
                return folder;
            }
        }
        return null;
    }

    /** Adds the folder's files (and its folders, each as its own entry) under the prefix. */
    private static void addFolder(Map<String, Object> entries, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (int i = 1; i <= prefix.length(); i++) {
            if (prefix.charAt(i - 1) == '/') {
                entries.put(prefix.substring(0, i), null);
            }
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addFolder(entries, child, prefix + child.getName() + "/");
            } else {
                entries.put(prefix + child.getName(), Files.readAllBytes(child.toPath()));
            }
        }
    }

    /** Entries in name order; a null content is a folder entry. */
    private static byte[] zip(Map<String, Object> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipEntry.setTime(ENTRY_TIME);
                zip.putNextEntry(zipEntry);
                if (entry.getValue() != null) {
                    zip.write((byte[]) entry.getValue());
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File dbBase = null;
        String folder = "stubs/updateserver";
        int port = 0;
        int i = 0;
        if (args.length > 1 && args[0].equals("--db")) {
            dbBase = new File(args[1]);
            i = 2;
        }
        if (args.length > i) {
            folder = args[i];
        }
        if (args.length > i + 1) {
            port = Integer.parseInt(args[i + 1]);
        }
        UpdateServer server = new UpdateServer(new File(folder), dbBase);
        port = server.start(port);
        System.out.println("updateserver: serving " + new File(folder).getAbsolutePath() + " on 127.0.0.1:" + port
                + "; set the updater's [Proxy] Type=2, HttpName=127.0.0.1, HttpPort=" + port);
    }
}
