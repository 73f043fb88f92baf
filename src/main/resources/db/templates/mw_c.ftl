/* ${name} init function */
void MX_${name}_Init(void)
{
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
#t/* ${model.instanceName} */
<@common.localStructs model.methods/>
<@common.calls model/>
<#if name == "FATFS">
#tf_mount(&fatfs, (TCHAR const*)fatfsPath, 0);
</#if>
</#list>
</#list>
}

