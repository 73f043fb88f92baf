/*
 * Renders a FreeMarker template against a data model and writes the result to an output file. A
 * constructor builds the model from parsed XML files, from a caller list under "datas" or from a
 * caller map. It also collects shared variables, starting with date, year and FamilyName, and for
 * the path-based forms copies the template into the workspace. genCode must follow: when the
 * output already exists, it backs up or restores the template copy and can splice the output's
 * USER CODE sections into it. It then copies common.ftl to the workspace, renders, runs two text
 * clean-up passes and deletes the temporary copies. updateTemplate, cleanCode and deleteEmptyLine
 * each write a file named tmp beside their target and swap it in, one after another.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Mcu;

import freemarker.cache.FileTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.ext.dom.NodeModel;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class engine interface with template and user data to generate code
 */
public class CodeEngine {

    /**
     * Template to render. genCode takes its path for the backup and deletes that file when done,
     * so for the path-based constructors it points at the workspace copy.
     */
    private TemplateFile template;
    /**
     * Output file; if it already exists when genCode runs, its USER CODE sections can be carried
     * into the template.
     */
    private File resultCode;

    private List<File> xmlFiles;

    /**
     * Data model handed to Template.process. The XML and list constructors put the MCU internal
     * name under "mcu"; the Map constructor uses the caller's map as given.
     */
    private HashMap configDatas;

    /**
     * Source of common.ftl, copied to commonTemplateCopy by genCode so the workspace loader can
     * serve the "common" auto-import. Both paths are read from CodeGenerator when the object is
     * created.
     */
    private String commonTemplate = CodeGenerator.getCodeGendbPath() + 
    "templates/common.ftl";
    private String commonTemplateCopy = CodeGenerator.getProjectSettings().getWorkSpace() + "/common.ftl";
    /**
     * Fallback for the Map constructor when the given template path is not an existing file.
     */
    private String defaultTemplate = CodeGenerator.getCodeGendbPath() + 
            "templates/default.ftl";
    /**
     * Passed to TemplateFile by the path-based constructors; the no-argument constructor seeds it
     * and caller variables are appended after.
     */
    private List<Variable> sharedVariables;


    /**
     * CodeEngine constructor
     */
    public CodeEngine() {
        sharedVariables = new ArrayList<Variable>();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();

        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        Date yearDate = new Date();
        LoggerClient.debug(dateFormat.format(date));

        // "date" holds day/month/four-digit year and 24-hour time, and "year" holds the four-digit
        // year alone, both in the default time zone.
        sharedVariables.add(new Variable("date", dateFormat.format(date)));
        sharedVariables.add(new Variable("year", yearFormat.format(yearDate)));
        // The Mcu singleton must be ready before any CodeEngine is created, since every other
        // constructor runs this one first.
        sharedVariables.add(new Variable("FamilyName", Mcu.getMcu().getFamily()));
    }

    /**
     * CodeEngine constructor
     * 
     * @param _xmlFiles a list of xml files
     * 
     * @param templatePath the template file path
     * 
     * @param outputPath the generated code file path
     * 
     */
    public CodeEngine(List<File> _xmlFiles, TemplateFile templatePath,
            File outputPath) throws SAXException, IOException,
            ParserConfigurationException {
        // The defaults built by this() stay in sharedVariables, which this constructor does not
        // pass to the given TemplateFile; freemarkerDo reads shared variables only from
        // template.getEnvVariables().
        this();
        template = templatePath;
        resultCode = outputPath;

        xmlFiles = _xmlFiles;
        configDatas = new HashMap();

        Iterator<File> itFiles = xmlFiles.iterator();

        // A file named mcu would replace this entry, because the loop below runs after it.
        configDatas.put("mcu", Mcu.getMcu().getInternalName());
        while (itFiles.hasNext()) {
            File xmlFile = itFiles.next();
            configDatas.put(xmlFile.getName(), NodeModel.parse(xmlFile));
        }
    }

    /**
     * Constructeur du moteur de generation...
     * 
     * @param _ipConfigObjectList
     *            The ipConfigration object issue of interface
     * @param templatePath
     *            The path to the FTL template
     * @param outputPath
     *            The path to the generated file
     * @param variables
     *            A list of variables to shared in the context of the FTL
     *            template.
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    public CodeEngine(List _ipConfigObjectList, String templatePath,
            String outputPath, List<Variable> variables)
            throws SAXException, IOException, ParserConfigurationException {
        this();
        resultCode = new File(outputPath);

        // Caller variables are appended after date, year and FamilyName; a null list adds none.
        if (variables != null) {
            Iterator<Variable> varIt = variables.iterator();
            while (varIt.hasNext()) {
                sharedVariables.add(varIt.next());
            }
        }

        File origTemplateFile = new File(templatePath);
        // The copy keeps the original's file name but sits in the workspace, so the later rewrite
        // and delete in genCode never touch the source template.
        File templateFile = new File(CodeGenerator.getProjectSettings()
                .getWorkSpace() + "/" + origTemplateFile.getName());
        try {
            // Throws IOException when the source cannot be opened or the workspace directory does
            // not exist.
            saveCopy(origTemplateFile, templateFile);

            template = new TemplateFile(templateFile, sharedVariables);

            configDatas = new HashMap();
            configDatas.put("mcu", Mcu.getMcu().getInternalName());
            List datas;

            datas = _ipConfigObjectList;
            // The list is stored by reference, so the template sees the caller's objects as
            // "datas".
            configDatas.put("datas", datas);

        } catch (IOException e) {
            LoggerClient.debug("catch error: " + e.getMessage());
            // Logged at debug level only, then rethrown so the caller still sees the failure.
            throw e;
        }
    }

    /**
     * Constructeur du moteur de generation...
     * 
     * @param _ipConfigObjectList
     *            The ipConfigration object issue of interface
     * @param templatePath
     *            The path to the FTL template
     * @param outputPath
     *            The path to the generated file
     * @param variables
     *            A list of variables to shared in the context of the FTL
     *            template.
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    public CodeEngine(Map _ipConfigObjectList, String templatePath,
            String outputPath, List<Variable> variables)
            throws SAXException, IOException, ParserConfigurationException {
        this();
        resultCode = new File(outputPath);

        if (variables != null) {
            Iterator<Variable> varIt = variables.iterator();
            while (varIt.hasNext()) {
                sharedVariables.add(varIt.next());
            }
        }
        // test if FTL template path passed by argument exist
        File testTemplateFile = new File(templatePath);
        // isFile is false both for a missing path and for a directory; for example, a missing
        // board.ftl falls back to default.ftl, which is then copied to the workspace as
        // default.ftl.
        if (!testTemplateFile.isFile()) {
            templatePath = defaultTemplate;
        }
        File origTemplateFile = new File(templatePath);
        File templateFile = new File(CodeGenerator.getProjectSettings()
                .getWorkSpace() + "/" + origTemplateFile.getName());
        try {
            saveCopy(origTemplateFile, templateFile);

            template = new TemplateFile(templateFile, sharedVariables);

            // The caller's map becomes the data model directly. It must be a HashMap or the cast
            // throws ClassCastException, and no "mcu" entry is added here.
            configDatas = (HashMap)_ipConfigObjectList;

        } catch (IOException e) {
            System.out.println("catch error: " + e.getMessage());
            // Unlike the list constructor, this one also reports a missing template through the
            // ERROR status before rethrowing.
            CodeGenerator.setStatus("ERROR", "Missing template: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Generate the code
     * 
     * @throws Exception 
     * 
     */
    public void genCode() throws Exception {
        // The backup sits next to the template copy with "_save" appended; for example,
        // workspace/main.ftl is backed up as workspace/main.ftl_save.
        File savedTemp = new File(template.getPath() + "_save");
        File templateFile = new File(template.getPath());

        // Only an earlier output can hold user code. With no backup yet, the template is saved
        // first; otherwise it is restored from the backup, so splicing starts from the backed-up
        // template rather than one already edited.
        if (resultCode.isFile()) {
            if (!savedTemp.isFile()) {
                saveCopy(templateFile, savedTemp);
            } else {
                saveCopy(savedTemp, new File(template.getPath()));
            }
            if (CodeGenerator.isKeepUserCode()) {
                // Rewrites the template copy in place, putting the matching lines from the
                // existing output inside each USER CODE section.
                updateTemplate(templateFile, resultCode);
            }
        }

        File commonTpl = new File(commonTemplateCopy);
        // Must come before rendering, because the "common" auto-import is resolved through the
        // workspace loader.
        saveCopy(new File(commonTemplate), commonTpl);

        freemarkerDo(configDatas, template, resultCode);

        LoggerClient.info("Generated code: " + resultCode.getAbsolutePath());
        // Runs after rendering, because the template and common.ftl are loaded from these files;
        // afterwards only the output remains.
        if (savedTemp.isFile()) {
            savedTemp.delete();
        }
        if (commonTpl.isFile()) {
            commonTpl.delete();
        }
        if (templateFile.isFile()) {
            templateFile.delete();
        }
    }

    /**
     * @param datas the data model
     * @param template template object
     * @param outputFile output file path
     * @throws Exception 
     */
    private void freemarkerDo(HashMap datas, TemplateFile template,
            File outputFile) throws Exception, IOException, TemplateException {
        /*
         * ----------------- Preparer l'acces aux templates ---
         */
        Configuration cfg = new Configuration();
        // The beans wrapper lets templates call getters and methods on the Java objects in the
        // model.
        cfg.setObjectWrapper(ObjectWrapper.BEANS_WRAPPER);
        FileTemplateLoader ftlTemplates = new FileTemplateLoader(
                template.tplFile.getParentFile());
        FileTemplateLoader ftlWorkspace = new FileTemplateLoader(new File(
                CodeGenerator.getProjectSettings().getWorkSpace()));
        // MultiTemplateLoader tries loaders in order, so a name found both in the template's
        // directory and in the workspace resolves to the template's directory.
        TemplateLoader[] loaders = new TemplateLoader[] { ftlTemplates,
                ftlWorkspace };
        MultiTemplateLoader mtl = new MultiTemplateLoader(loaders);

        cfg.setTemplateLoader(mtl);
        // Every template processed with this configuration gets common.ftl imported under the
        // namespace common.
        cfg.addAutoImport("common", "common.ftl");

        cfg.setSharedVariable("workspace", CodeGenerator
                .getProjectSettings().getWorkSpace());

        List<Variable> sharedVar = template.getEnvVariables();
        if (sharedVar != null) {
            // setSharedVariable replaces an earlier value of the same name, so when names repeat
            // the last one in the list wins.
            for (Variable tmpVar : sharedVar) {
                LoggerClient.info("shared variable: " +
                        tmpVar.getName() + " " + tmpVar.getValue());
                cfg.setSharedVariable(tmpVar.getName(), tmpVar.getValue());

            }
        }
        File tmpFile = template.tplFile;
        // A missing template file is replaced by default.ftl from the project's template directory
        // before loading.
        if (!tmpFile.isFile()) {
            saveCopy(new File(CodeGenerator.getProjectSettings()
                    .getTemplateDirectory().
                    concat("/default.ftl")), tmpFile);
        }
        LoggerClient.debug("test template existe:" +
        template.tplFile.isFile());

        // Looked up by bare file name through the loaders set above.
        Template tpl = cfg.getTemplate(template.tplFile.getName());

        FileWriter writer = new FileWriter(outputFile);
        // The writer is closed before the two clean-up passes because both read the output file
        // back. A TemplateException is caught here and reported through the ERROR status.
        try {
            tpl.process(datas, writer);
            writer.close();
            // cleanCode must run first, because its #n expansion splits lines and can create blank
            // lines that deleteEmptyLine then collapses.
            cleanCode(outputFile);
            deleteEmptyLine(outputFile);
        } catch (TemplateException e) {
            CodeGenerator.setStatus("ERROR", outputFile.getName() + ": " + e.getMessage());
        } finally {
            // Also closes the writer when process throws something other than TemplateException,
            // which then propagates.
            writer.close();
        }
    }

    /**
     * @param origFtl template file
     * @param codeSource user code file
     * @throws IOException if an error occurs
     */
    private void updateTemplate(File origFtl, File codeSource)
            throws IOException {
        File tmpFile = new File(codeSource.getParent() + "/tmp");
        LoggerClient.debug("tmp file : " + tmpFile.getAbsolutePath());
        BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

        FileInputStream fisFtl = new FileInputStream(origFtl);
        BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

        String line = null;
        String index = null;
        while ((line = inFtl.readLine()) != null) {
            // Every template line, BEGIN lines included, is copied with CRLF endings.
            writer.write(line + "\r\n");
            Pattern regexp = Pattern.compile("(USER CODE BEGIN(\\s)*(\\d+))");
            Matcher matcher = regexp.matcher("");
            matcher.reset(line);
            boolean found = matcher.find();
            if (found) {
                String text = line;
                String[] temp;

                temp = text.split(" ");
                // A BEGIN line with fewer than five space-separated fields leaves this step
                // skipped.
                if (temp.length > 4) {
                    index = temp[4];
                }
                index = matcher.group(3);
                // Returns the lines between this section's markers in the existing output, or null
                // when the section is not found there.
                StringBuffer userCode = findUserCode(codeSource, index);
                if (userCode != null) {
                    // The output's section body is written in place of the template's. Template
                    // lines are read and dropped until one carries an END marker with any number,
                    // and that line is written below.
                    writer.write(userCode.toString());
                    Pattern endRegexp = Pattern
                            .compile("((.*)USER CODE END(\\s)*(\\d)+)");
                    Matcher endMatcher = endRegexp.matcher("");
                    endMatcher.reset(line);
                    boolean matchEndUserCode = endMatcher.find();
                    while (!(matchEndUserCode) && (line = inFtl.readLine()) != null) {
                        endMatcher.reset(line);
                        matchEndUserCode = endMatcher.find();
                    }
                } else {
                    // With no user code, the next template line is read here and written below
                    // unchanged.
                    line = inFtl.readLine();
                }
                // line is null when the template ends before an END marker.
                if (line != null) {
                    writer.write(line + "\r\n");
                }
            }
        }
        inFtl.close();
        writer.close();
        // The rewritten file takes the template copy's place.
        origFtl.delete();
        tmpFile.renameTo(origFtl);
        tmpFile.delete();
    }

    /**
     * @param code generated code  file
     * @throws IOException if an error occurs
     */
    private void cleanCode(File code) throws IOException {
        File tmpFile = new File(code.getParent() + "/tmp");

        BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

        FileInputStream fisFtl = new FileInputStream(code);
        BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

        String line = null;
        String index = null;

        while ((line = inFtl.readLine()) != null) {
            // Expands markers left in the output: "#n" becomes CRLF and "#t" two spaces, so
            // "a#nb#tc" is written as "a" and "b  c".
            String result = line.toString().replace("#n", "\r\n").replace("#t", "  ");
            writer.write(result + "\r\n");
        }

        inFtl.close();
        writer.close();
        code.delete();
        tmpFile.renameTo(code);
        tmpFile.delete();
    }

    /**
     * @param code generated code  file
     * @throws IOException if an error occurs
     */
    private void deleteEmptyLine(File code) throws IOException {
        File tmpFile = new File(code.getParent() + "/tmp");

        BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

        FileInputStream fisFtl = new FileInputStream(code);
        BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

        String line = null;
        String index = null;

        while ((line = inFtl.readLine()) != null) {
            // Non-empty lines are kept as they are; a line of only spaces counts as non-empty
            // here.
            if (line.length() > 0) {
                writer.write(line + "\r\n");
            } else {
                // An empty line is written once. Following lines that are blank after trimming are
                // dropped up to the next line with content, which is written; for example, "a",
                // "", "  ", "", "b" becomes "a", "", "b".
                writer.write("\r\n");
                while ((line = inFtl.readLine()) != null) {
                    if (line.trim().replaceAll("\t", "").length() != 0) {
                        writer.write(line + "\r\n");
                        break;
                    }
                }

            }
        }

        inFtl.close();
        writer.close();
        code.delete();
        tmpFile.renameTo(code);
        tmpFile.delete();
    }

    /**
     * Save a copy of fromFile in toFile
     * 
     * @param fromFile
     *            A file to copy
     * @param toFile
     *            The copy of fromFile
     * @throws IOException
     *             if an error occurs
     */
    private void saveCopy(File fromFile, File toFile) throws IOException {
        // The reader is opened first, so a missing source fails with FileNotFoundException before
        // the directory check.
        BufferedReader reader = new BufferedReader(new FileReader(fromFile));
        BufferedWriter writer = null;

        // The target directory is not created. A missing one raises IOException, after the reader
        // is closed.
        if (!toFile.getParentFile().exists()) {
            reader.close();
            throw new IOException("Encountred problem with "
                    + toFile.getParent());
        }

        writer = new BufferedWriter(new FileWriter(toFile));

        String line = null;

        while ((line = reader.readLine()) != null) {

            writer.write(line);
            // newLine writes the platform separator, so the copy's line endings follow the
            // platform rather than the source.
            writer.newLine();

        }

        reader.close();
        writer.close();
    }

    /**
     * @param codeSource user code file
     * @param index the user code section index
     * @throws IOException if an error occurs
     */
    private StringBuffer findUserCode(File codeSource, String index)
            throws IOException {
        FileInputStream fisCode = new FileInputStream(codeSource);
        BufferedReader inCode = new BufferedReader(new InputStreamReader(fisCode));
        FileInputStream fisCodeCount = new FileInputStream(codeSource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                fisCodeCount));

        // A first pass over a separate stream counts the lines, so the scan below can tell when it
        // reaches the last one.
        int lines = 0;
        while (reader.readLine() != null) {
            lines++;
        }
        reader.close();

        // For an empty file nothing is read and an empty, non-null buffer is returned.
        int lineNbr = 0;

        String line = null;
        StringBuffer buffer = new StringBuffer();

        while ((line = inCode.readLine()) != null) {
            lineNbr++;
            // The BEGIN pattern embeds the requested index, and the END pattern below does the
            // same.
            Pattern regexp = Pattern.compile("(USER CODE BEGIN(\\s)*" + index
                    + ")");
            Matcher matcher = regexp.matcher("");
            matcher.reset(line);
            if (matcher.find()) {
                Matcher endMatcher;
                do {
                    if ((line = inCode.readLine()) == null) {
                        // The file ended after the BEGIN marker, so whatever was gathered so far
                        // is returned.
                        inCode.close();
                        return buffer;
                    }
                    lineNbr++;
                    Pattern endRegexp = Pattern.compile("(USER CODE END(\\s)*"
                            + index + ")");
                    endMatcher = endRegexp.matcher("");
                    endMatcher.reset(line);
                    boolean matchEndUserCode = endMatcher.find();
                    // The END marker for the same index closes the section. Adjacent BEGIN and END
                    // lines yield an empty, non-null buffer, which makes updateTemplate drop the
                    // template's body for that section.
                    if (matchEndUserCode) {
                        inCode.close();
                        return buffer;
                    }
                    // Each kept line gets a \n ending, not CRLF.
                    buffer.append(line + "\n");
                } while (endMatcher.find() || lineNbr != lines);
                // reached the last line without an end marker
                buffer = null;
                break;
            } else if (matcher.find() || lineNbr != lines) {
                continue;
            } else {
                // The last line was reached with no BEGIN match, so a section absent from the
                // output yields null and updateTemplate keeps the template's own body.
                buffer = null;
            }
        }
        inCode.close();
        return buffer;
    }
}
