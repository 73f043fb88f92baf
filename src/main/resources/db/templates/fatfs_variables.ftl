<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<@common.handles model/>
</#list>
</#list>
FATFS fatfs;       /* File system object of the logical drive */
char fatfsPath[4]; /* Path of the logical drive */
