/*
 * Loads one IP configuration XML into lists that the code generator reads. It reads the header
 * values first, then builds a name-to-LibMethod table, then the RefConfigs, whose calls are copies
 * taken from that table with their arguments bound to parameters, then the generated files, BSP
 * components and software components. The public constructor runs load at once, while the
 * protected one leaves every list empty for a subclass to load. The getters return the fields
 * themselves, so callers share the lists that load filled. getHalSources and getHalHeaders filter
 * configFileList by file category on each call.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.altova.db.IP_Configs.BspComponentType;
import com.st.microxplorer.altova.db.IP_Configs.CallLibMethodType;
import com.st.microxplorer.altova.db.IP_Configs.ComponentType;
import com.st.microxplorer.altova.db.IP_Configs.ConfigFileType;
import com.st.microxplorer.altova.db.IP_Configs.FileType;
import com.st.microxplorer.altova.db.IP_Configs.IPType;
import com.st.microxplorer.altova.db.IP_Configs.IP_Configs2;
import com.st.microxplorer.altova.db.IP_Configs.LibMethodType;
import com.st.microxplorer.altova.db.IP_Configs.MethodArgType;
import com.st.microxplorer.altova.db.IP_Configs.RefBspComponentType;
import com.st.microxplorer.altova.db.IP_Configs.RefComponentType;
import com.st.microxplorer.altova.db.IP_Configs.RefConfigFileType;
import com.st.microxplorer.altova.db.IP_Configs.RefConfigType;
import com.st.microxplorer.altova.db.IP_Configs.SubComponentType;
import com.st.microxplorer.codegenerator.MwFile;
import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.codegenerator.RefConfigFile;
import com.st.microxplorer.codegenerator.SubComponent;
import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads an IP configuration file (<db>/mcu/config/<X>_Configs.xml) for the code generator: the
 * RefConfigs with the library calls they make (each call a copy of the LibMethod of that name,
 * its arguments bound to the IP parameters named by MethodArg), the include files, the
 * generated files (RefConfigFile, whose sources and headers are to be compiled) and the
 * software components.
 */
public class ApiDbIPConfig {

	private String target;
	/**
	 * These empty strings remain whenever the matching XML element is absent.
	 */
	protected String rootFolder = "";
	protected String version = "";
	protected String codeTemplate = "";
	protected List<String> includeFiles = new ArrayList<String>();
	protected List<Config> configList = new ArrayList<Config>();
	protected List<RefConfigFile> configFileList = new ArrayList<RefConfigFile>();
	protected List<RefBspComponent> bspComponentList = new ArrayList<RefBspComponent>();
	protected List<RefComponent> refComponentList = new ArrayList<RefComponent>();

	public ApiDbIPConfig(String target, String xmlPath) throws DbException {
		this(target);
		load(xmlPath);
	}

	protected ApiDbIPConfig(String target) {
		this.target = target;
	}

	/**
	 * Adapts an iterator to for-each; the returned Iterable hands out the same iterator every
	 * time, so it can be looped over only once, and the element cast is unchecked.
	 */
	@SuppressWarnings("unchecked")
	static <T> Iterable<T> each(Iterator<?> iterator) {
		return () -> (Iterator<T>) iterator;
	}

	protected void load(String xmlPath) throws DbException {
		IPType ipDb;
		try {
			// Only the first IP element is read; any failure to load or parse is wrapped in a
			// DbException that names the path.
			ipDb = IP_Configs2.loadFromFile(xmlPath).IP.first();
		} catch (Exception e) {
			throw new DbException(e, "Cannot read configuration file " + xmlPath);
		}
		if (ipDb.RootFolder.exists())
			rootFolder = ipDb.RootFolder.getValue();
		if (ipDb.Version.exists())
			version = ipDb.Version.getValue();
		if (ipDb.CodeTemplate.exists())
			codeTemplate = ipDb.CodeTemplate.getValue();
		// The include files are split on ';', so "a.h;b.h" gives two entries, and they are
		// appended to any already in the list.
		if (ipDb.IncludeFile.exists())
			includeFiles.addAll(Arrays.asList(ipDb.IncludeFile.getValue().split(";")));

		// This table must be complete before the RefConfigs are read, because calls are resolved
		// by name; a later LibMethod with the same name replaces the earlier one.
		Map<String, LibMethod> libMethods = new HashMap<String, LibMethod>();
		for (LibMethodType methodDb : ApiDbIPConfig.<LibMethodType>each(ipDb.LibMethod.iterator())) {
			ArrayList<Argument> arguments = new ArrayList<Argument>();
			for (ArgumentType argDb : ApiDbIPConfig.<ArgumentType>each(methodDb.Argument.iterator()))
				arguments.add(new Argument(argDb));
			// Both flags are optional and count as false when absent.
			boolean optimizable = methodDb.Optimizable.exists() && methodDb.Optimizable.getValue();
			boolean callBack = methodDb.isCallBackMethod.exists() && methodDb.isCallBackMethod.getValue();
			// The callback flag is stored as the text "true" or "false".
			libMethods.put(methodDb.Name.getValue(), new LibMethod(methodDb.Name.getValue(), methodDb.Comment.getValue(),
					optimizable, arguments, "OK", Boolean.toString(callBack)));
		}

		for (RefConfigType configDb : ApiDbIPConfig.<RefConfigType>each(ipDb.RefConfig.iterator())) {
			Config config = new Config(configDb.Name.getValue(), configDb.Comment.exists() ? configDb.Comment.getValue() : "");
			for (CallLibMethodType callDb : ApiDbIPConfig.<CallLibMethodType>each(configDb.CallLibMethod.iterator())) {
				LibMethod def = libMethods.get(callDb.Name.getValue());
				// A call to an undefined LibMethod aborts the whole load; configs added before it
				// stay in configList.
				if (def == null)
					throw new DbException(xmlPath + ": RefConfig " + config.getName() + " calls the unknown LibMethod "
							+ callDb.Name.getValue());
				// Parameter names are set on the arguments of the copy returned by Config.copy,
				// not on the table entry that other calls also read.
				LibMethod call = Config.copy(def);
				for (MethodArgType argDb : ApiDbIPConfig.<MethodArgType>each(callDb.MethodArg.iterator())) {
					Argument argument = findArgument(call.getArguments(), argDb.Name.getValue());
					// A MethodArg whose name matches no argument, nested members included, is
					// skipped without error.
					if (argument != null)
						argument.setParameterName(argDb.ParameterName.getValue());
				}
				config.addLibMethod(call);
			}
			for (ComponentType componentDb : ApiDbIPConfig.<ComponentType>each(configDb.Component.iterator()))
				config.addComponent(componentDb.Name.getValue());
			for (ConfigFileType fileDb : ApiDbIPConfig.<ConfigFileType>each(configDb.ConfigFile.iterator()))
				config.addConfigFile(fileDb.Name.getValue());
			configList.add(config);
		}

		for (RefConfigFileType fileDb : ApiDbIPConfig.<RefConfigFileType>each(ipDb.RefConfigFile.iterator())) {
			List<Argument> arguments = new ArrayList<Argument>();
			for (ArgumentType argDb : ApiDbIPConfig.<ArgumentType>each(fileDb.Argument.iterator()))
				arguments.add(new Argument(argDb));
			// The File element is optional and only its first occurrence is used; a null file
			// makes configFileNames skip this entry.
			MwFile file = fileDb.File.exists() ? toMwFile(fileDb.File.first()) : null;
			RefConfigFile configFile = new RefConfigFile(fileDb.Name.getValue(),
					fileDb.Template.exists() ? fileDb.Template.getValue() : "", file, arguments);
			if (fileDb.Description.exists())
				configFile.setDescription(fileDb.Description.getValue());
			configFileList.add(configFile);
		}

		for (RefBspComponentType bspDb : ApiDbIPConfig.<RefBspComponentType>each(ipDb.RefBspComponent.iterator())) {
			RefBspComponent bsp = new RefBspComponent(bspDb.Name.getValue(), bspDb.BspIpName.getValue(),
					bspDb.BspModeName.getValue(), toMwFiles(bspDb.File.iterator()));
			if (bspDb.Description.exists())
				bsp.setDescription(bspDb.Description.getValue());
			bspComponentList.add(bsp);
		}

		for (RefComponentType componentDb : ApiDbIPConfig.<RefComponentType>each(ipDb.RefComponent.iterator())) {
			List<SubComponent> subComponents = new ArrayList<SubComponent>();
			for (SubComponentType subDb : ApiDbIPConfig.<SubComponentType>each(componentDb.SubComponent.iterator())) {
				SubComponent sub = new SubComponent(subDb.Csub.getValue(), toMwFiles(subDb.File.iterator()));
				// Unlike the other optional elements, these sub-component fields are read without
				// an exists check.
				sub.setcVariant(subDb.Cvariant.getValue());
				sub.setcVersion(subDb.Cversion.getValue());
				sub.setDescription(subDb.Description.getValue());
				subComponents.add(sub);
			}
			refComponentList.add(new RefComponent(componentDb.Cclass.getValue(), componentDb.Cgroup.getValue(),
					componentDb.Cversion.getValue(), toMwFiles(componentDb.File.iterator()), subComponents));
		}
	}

	/**
	 * The argument of that name, searched in struct members too.
	 */
	private static Argument findArgument(List<Argument> arguments, String name) {
		if (arguments == null)
			return null;
		for (Argument argument : arguments) {
			if (argument.getName().equals(name))
				return argument;
			Argument member = findArgument(argument.getArgument(), name);
			if (member != null)
				return member;
		}
		return null;
	}

	private static MwFile toMwFile(FileType fileDb) {
		return new MwFile(fileDb.Name.getValue(), fileDb.Category.getValue(), fileDb.Version.getValue(),
				fileDb.Condition.getValue());
	}

	private static List<MwFile> toMwFiles(Iterator<?> files) {
		List<MwFile> result = new ArrayList<MwFile>();
		for (FileType fileDb : ApiDbIPConfig.<FileType>each(files))
			result.add(toMwFile(fileDb));
		return result;
	}

	/**
	 * Keeps configFileList order and includes only entries that have a file whose category equals
	 * the given one exactly, case included.
	 */
	private List<String> configFileNames(String category) {
		List<String> names = new ArrayList<String>();
		for (RefConfigFile configFile : configFileList) {
			if (configFile.getFile() != null && category.equals(configFile.getFileCategory()))
				names.add(configFile.getFileName());
		}
		return names;
	}

	public String getTarget() {
		return target;
	}

	public List<Config> getConfigList() {
		return configList;
	}

	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	/**
	 * The generated sources of the IP (RefConfigFile files of category "source").
	 */
	public List<String> getHalSources() {
		return configFileNames("source");
	}

	/**
	 * The generated headers of the IP (RefConfigFile files of category "header").
	 */
	public List<String> getHalHeaders() {
		return configFileNames("header");
	}

	public List<RefComponent> getRefComponentList() {
		return refComponentList;
	}

	public String getRootFolder() {
		return rootFolder;
	}
}
