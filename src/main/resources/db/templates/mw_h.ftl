<#if includes??>
<#list includes as inc>
#include "${inc}"
</#list>
</#if>
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<@common.handles model/>
</#list>
</#list>
void MX_${name}_Init(void);
