<#--
  mx.scratch: the project settings the toolgen library turns into the toolchain's project file
  (format: see stubs/src/main/c/toolgen.c). Data model: ConfigFileManager.createTmpFile.
-->
# mx.scratch, written by the project manager for the toolchain project generator
ProjectName=${projectName}
Ide=${ide}
<#assign toolchain = (project.targetToolchain!"")?split(" ")>
Version=<#if (toolchain?size > 1)>${toolchain[1]}</#if>
<#assign device = project.deviceId!"">
Device=${device}
CompilerOptimize=${project.compilerOptimization?c}
Define=USE_HAL_DRIVER
<#if (device?length >= 9)>
Define=${device[0..8]}xx
</#if>
<#list CdefinesList![] as define>
Define=${define}
</#list>
IncludePath=..\..\Inc
<#if (device?length >= 7)>
IncludePath=${CMSISPath}\Device\ST\${device[0..6]}xx\Include
</#if>
IncludePath=${CMSISPath}\Include
<#list halIncludePaths![] as path>
IncludePath=${path}
</#list>
<#list mxSourceFilesNameList![] as file>
MxSource=${file}
</#list>
<#list halSourceFilesNameList![] as file>
HalSource=${file}
</#list>
